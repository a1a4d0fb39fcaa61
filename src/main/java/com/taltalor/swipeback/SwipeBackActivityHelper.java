package com.taltalor.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Wires a {@link SwipeBackLayout} into an activity: call {@link #onActivityCreate()} from onCreate
 * and {@link #onPostCreate()} from onPostCreate.
 */
public class SwipeBackActivityHelper
{
	private Activity mActivity;
	private SwipeBackLayout mSwipeBackLayout;

	public SwipeBackActivityHelper(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * Makes the window transparent so the screen below shows while this one slides away, and
	 * creates the swipe layout.
	 */
	public void onActivityCreate()
	{
		// Must run in onCreate, before onPostCreate, which uses the layout created here.
		mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The decor view background is cleared too, so it does not paint over the transparent
		// window.
		mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
		mSwipeBackLayout = new SwipeBackLayout(mActivity);
	}

	/**
	 * Moves the content view into the swipe layout, once the content has been set.
	 */
	public void onPostCreate()
	{
		mSwipeBackLayout.attachToActivity(mActivity);
	}

	public View findViewById(int id)
	{
		// The layout is null until onActivityCreate has run.
		if (mSwipeBackLayout != null)
		{
			return mSwipeBackLayout.findViewById(id);
		}
		return null;
	}

	public SwipeBackLayout getSwipeBackLayout()
	{
		return mSwipeBackLayout;
	}
}
