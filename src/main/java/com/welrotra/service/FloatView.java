/*
 * A draggable image view intended for a window-manager overlay. init reads the screen size and
 * prepares top-left-gravity layout params that start at the left edge, halfway down the screen.
 * onTouchEvent moves the window with the finger through updatePosition, treats a small movement as
 * a click for the listener stored by setOnClickListener, and on release snaps the window to the
 * nearer side edge.
 */
package com.welrotra.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.wzt.ocrlibrary.R;

public class FloatView extends ImageView {

	private WindowManager windowManager;
	/**
	 * This value is applied only inside init, so setImgResource has to be called before init to
	 * take effect.
	 */
	private int imgResource = R.drawable.ic_launcher;
	private float rawX;
	private float rawY;
	private float touchOffsetX;
	private float touchOffsetY;

	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	private int screenWidth;
	private int screenHeight;
	private int downRawX;
	private int downRawY;
	private int clickSlop = 20;
	boolean dragging = false;
	private OnClickListener clickListener;

	public FloatView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * This constructor does not call init, so init must run before touch handling can move the
	 * window.
	 */
	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImgResource(int imgResource) {
		this.imgResource = imgResource;
	}

	public void init(Context context) {
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		this.setImageResource(imgResource);

		// 以下都是windowManager的相关属性，具体可以参考文档

		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.x = 0;
		layoutParams.y = screenHeight >> 1;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Records where the finger sits inside the view; updatePosition subtracts this offset
			// so the same point of the view stays under the finger.
			touchOffsetX = event.getX();
			touchOffsetY = event.getY();
			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			updatePosition();
			break;
		case MotionEvent.ACTION_UP:
			// Travel of less than 20 px on both axes counts as a click.
			if (Math.abs(rawX - downRawX) < clickSlop && Math.abs(rawY - downRawY) < clickSlop) {
				if (clickListener != null) {
					clickListener.onClick(this);
				}
			}
			// Example: on a 1080 px wide screen, a release at x 700 snaps to 1080 minus the touch
			// offset, while a release at 540 snaps to the left edge.
			if (rawX <= screenWidth / 2) {
				rawX = 0;
			} else {
				rawX = screenWidth;
			}
			updatePosition();
			break;
		}
		super.onTouchEvent(event);
		// Returning true keeps the move and up events of the gesture coming to this view.
		return true;
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The listener is stored rather than passed to the superclass, so clicks come only from
		// the ACTION_UP test.
		clickListener = listener;
	}

	private void updatePosition() {
		layoutParams.x = (int) (rawX - touchOffsetX);
		layoutParams.y = (int) (rawY - touchOffsetY);
		// updateViewLayout works only on a view that has already been added to the window manager.
		windowManager.updateViewLayout(this, layoutParams);
	}

}
