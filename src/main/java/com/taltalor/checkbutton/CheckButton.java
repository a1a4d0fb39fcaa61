/*
 * A Button that keeps a checked flag, shows it through the Android state_checked drawable state
 * and reports changes to listeners of the package's own OnCheckedChangeListener type. A click only
 * ever checks it; unchecking needs setChecked(false) or toggle().
 */
package com.taltalor.checkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;

public class CheckButton extends Button implements Checkable
{
	private static final int[] CHECKED_STATE_LIST = { android.R.attr.state_checked };
	private boolean mChecked = false;

	public CheckButton(Context context)
	{
		super(context);
	}

	public CheckButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CheckButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		// One extra slot is requested so that merging state_checked fits in the returned array.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (mChecked)
		{
			mergeDrawableStates(drawableState, CHECKED_STATE_LIST);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked)
	{
		// Setting the same value again does nothing: no redraw and no callbacks.
		if (mChecked != checked)
		{
			mChecked = checked;
			refreshDrawableState();
			if(mOnCheckedChangeListener!=null){
				mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
			}
			if (mOnCheckedChangeWidgetListener != null)
			{
				mOnCheckedChangeWidgetListener.onCheckedChanged(this, mChecked);
			}
		}
	}

	@Override
	public boolean isChecked()
	{
		return mChecked;
	}

	@Override
	public void toggle()
	{
		setChecked(!mChecked);
	}

	@Override
	public boolean performClick()
	{
		// Clicking a checked button leaves it checked, yet click listeners still run through
		// super.performClick.
		if (!mChecked)
		{
			toggle();
		}
		return super.performClick();
	}

	private OnCheckedChangeListener mOnCheckedChangeWidgetListener;
	private OnCheckedChangeListener mOnCheckedChangeListener;

	public void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener)
	{
		this.mOnCheckedChangeWidgetListener = listener;
	}

}
