package com.taltalor.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content; dragging the content from the tracked screen edge slides it away
 * and finishes the activity once it is fully out.
 */
public class SwipeBackLayout extends FrameLayout
{
	/** Swipe from the left edge to the right. */
	public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
	/** Swipe from the right edge to the left. */
	public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;

	/** Part of the width the content must be dragged before a release finishes the activity. */
	private static final float SCROLL_THRESHOLD = 0.3f;
	/** Extra distance so the slid-out content is fully off screen. */
	private static final int OVERSCROLL_DISTANCE = 10;

	private Activity mActivity;
	private View mContentView;
	private ViewDragHelper mDragHelper;
	private boolean mEnable = true;
	private int mEdgeFlag = EDGE_LEFT;
	private int mTrackingEdge;
	private float mScrollPercent;
	private int mContentLeft;
	private boolean mInLayout;

	public SwipeBackLayout(Context context)
	{
		super(context);
		// Tracks the left edge until setEdgeTrackingEnabled is called.
		mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
		mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
	}

	/**
	 * @param edgeFlags {@link #EDGE_LEFT} and/or {@link #EDGE_RIGHT}
	 */
	public void setEdgeTrackingEnabled(int edgeFlags)
	{
		mEdgeFlag = edgeFlags;
		mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
	}

	public void setEnableGesture(boolean enable)
	{
		mEnable = enable;
	}

	/**
	 * Slides the content out towards the tracked edge; the activity finishes when it is out.
	 */
	public void scrollToFinishActivity()
	{
		// Without attached content there is nothing to slide, so the activity finishes at once;
		// mActivity is set only by attachToActivity.
		if (mContentView == null)
		{
			mActivity.finish();
			return;
		}
		int width = mContentView.getWidth();
		int left = 0;
		// The left edge wins when both are set; with neither, left stays 0 and the content slides
		// back. Example: width 1080 slides to 1090, which makes the scroll percent exactly 1.
		if ((mEdgeFlag & EDGE_LEFT) != 0)
		{
			left = width + OVERSCROLL_DISTANCE;
			mTrackingEdge = EDGE_LEFT;
		}
		else if ((mEdgeFlag & EDGE_RIGHT) != 0)
		{
			left = -width - OVERSCROLL_DISTANCE;
			mTrackingEdge = EDGE_RIGHT;
		}
		mDragHelper.smoothSlideViewTo(mContentView, left, 0);
		invalidate();
	}

	/**
	 * Puts this layout between the window's decor view and its content. The content gets the
	 * theme's window background, since the window itself is made transparent.
	 */
	public void attachToActivity(Activity activity)
	{
		mActivity = activity;
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		// 0 means the theme background is not a resource, and the content keeps its own
		// background.
		int background = a.getResourceId(0, 0);
		a.recycle();

		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// Must run after setContentView, so that the decor's first child holds the content.
		ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		if (background != 0)
		{
			decorChild.setBackgroundResource(background);
		}
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (!mEnable || mContentView == null)
		{
			return false;
		}
		try
		{
			return mDragHelper.shouldInterceptTouchEvent(event);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// multi-touch pointer ids that ViewDragHelper does not know
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!mEnable || mContentView == null)
		{
			return super.onTouchEvent(event);
		}
		mDragHelper.processTouchEvent(event);
		// Always consuming keeps the drag helper fed with the rest of the gesture.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		mInLayout = true;
		if (mContentView != null)
		{
			// Uses the dragged offset, so a relayout during a swipe keeps the content where it is
			// instead of snapping back to 0.
			mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
					mContentView.getMeasuredHeight());
		}
		mInLayout = false;
	}

	@Override
	public void requestLayout()
	{
		// Laying out the child can request layout again; that request is ignored while onLayout
		// runs, so this pass does not schedule another.
		if (!mInLayout)
		{
			super.requestLayout();
		}
	}

	@Override
	public void computeScroll()
	{
		// Keeps redrawing each frame until the slide has settled.
		if (mDragHelper.continueSettling(true))
		{
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class ViewDragCallback extends ViewDragHelper.Callback
	{
		@Override
		public boolean tryCaptureView(View child, int pointerId)
		{
			// Records which edge started the drag so the clamp knows the direction; only the
			// content view is captured, and only from a tracked edge.
			boolean edgeTouched = mDragHelper.isEdgeTouched(mEdgeFlag, pointerId);
			if (edgeTouched)
			{
				if (mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId))
				{
					mTrackingEdge = EDGE_LEFT;
				}
				else if (mDragHelper.isEdgeTouched(EDGE_RIGHT, pointerId))
				{
					mTrackingEdge = EDGE_RIGHT;
				}
			}
			return child == mContentView && edgeTouched;
		}

		@Override
		public int getViewHorizontalDragRange(View child)
		{
			return mEdgeFlag & (EDGE_LEFT | EDGE_RIGHT);
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx)
		{
			if ((mTrackingEdge & EDGE_LEFT) != 0)
			{
				// Left edge: 0 to width, e.g. with width 1080 a left of 1200 is held at 1080.
				return Math.min(child.getWidth(), Math.max(left, 0));
			}
			if ((mTrackingEdge & EDGE_RIGHT) != 0)
			{
				return Math.min(0, Math.max(left, -child.getWidth()));
			}
			return 0;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
		{
			mContentLeft = left;
			// Example: width 1080 and left 545 give 545 / 1090 = 0.5. A drag is clamped to 1080,
			// so only the settle to 1090 reaches 1.
			mScrollPercent = Math.abs((float) left / (mContentView.getWidth() + OVERSCROLL_DISTANCE));
			invalidate();
			if (mScrollPercent >= 1 && !mActivity.isFinishing())
			{
				mActivity.finish();
				// No transition, since the content has already slid off screen.
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel)
		{
			int width = releasedChild.getWidth();
			int left = 0;
			if ((mTrackingEdge & EDGE_LEFT) != 0)
			{
				// A fling outwards, or a release at rest past 30 percent (about 327 px at width
				// 1080), slides the content out; anything else returns it to 0.
				left = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD)
						? width + OVERSCROLL_DISTANCE : 0;
			}
			else if ((mTrackingEdge & EDGE_RIGHT) != 0)
			{
				left = xvel < 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD)
						? -(width + OVERSCROLL_DISTANCE) : 0;
			}
			mDragHelper.settleCapturedViewAt(left, 0);
			invalidate();
		}
	}
}
