package com.taltalor.swipeback;

/**
 * An activity that can be closed by swiping from the screen edge.
 */
public interface SwipeBackActivityBase
{
	/**
	 * @return the layout that wraps the activity's content and handles the swipe
	 */
	SwipeBackLayout getSwipeBackLayout();

	/**
	 * Turns the edge-swipe gesture on or off for this activity.
	 */
	void setSwipeBackEnable(boolean enable);

	/**
	 * Slides the content out and finishes the activity.
	 */
	void scrollToFinishActivity();
}
