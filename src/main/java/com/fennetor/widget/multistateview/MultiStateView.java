package com.fennetor.widget.multistateview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that shows either its content (the children from the layout, state 10001) or one of the
 * state views registered with setStateLayout(state, layout): 10002 loading, 10003 empty, 10004 location
 * failure, 10005 network failure. A state view is inflated the first time its state is shown; the
 * inflate listener hears about it once, and onStateViewShown(state, view) runs every time it is shown.
 */
public class MultiStateView extends FrameLayout {

    /**
     * Told once about each state view right after it is inflated.
     */
    public interface OnInflateListener {
        void onInflate(int state, View view);
    }

    /**
     * Layout resource per state, and the view inflated from it. A state has a view only after it
     * has been shown once.
     */
    private final SparseIntArray stateLayouts = new SparseIntArray();
    private final SparseArray<View> stateViews = new SparseArray<>();
    /**
     * Starts in the content state, so nothing is inflated until another state is set.
     */
    private int viewState = 10001;
    private OnInflateListener onInflateListener;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the layout of a state; a view already inflated for it is dropped.
     */
    public void setStateLayout(int state, int layoutRes) {
        stateLayouts.put(state, layoutRes);
        View old = stateViews.get(state);
        if (old != null) {
            // The stale view is taken out of the frame too, not only out of the map, so it does
            // not linger among the children.
            removeView(old);
            stateViews.remove(state);
        }
        // Re-shown at once so the new layout replaces the dropped view of the current state.
        if (state == viewState) {
            showState();
        }
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        // There is no check against the old state. Setting the same state runs showState again and
        // calls onStateViewShown again.
        viewState = state;
        showState();
    }

    public OnInflateListener getOnInflateListener() {
        return onInflateListener;
    }

    public void setOnInflateListener(OnInflateListener listener) {
        this.onInflateListener = listener;
    }

    /**
     * Called each time the view of a state other than content is shown.
     */
    protected void onStateViewShown(int state, View view) {
    }

    private void showState() {
        View stateView = null;
        // A state without a layout, including any unknown number, leaves stateView null and so
        // shows the content.
        if (viewState != 10001 && stateLayouts.indexOfKey(viewState) >= 0) {
            stateView = stateViews.get(viewState);
            if (stateView == null) {
                // attachToRoot is false, so the frame only supplies layout parameters. The addView
                // below then adds the view exactly once.
                stateView = LayoutInflater.from(getContext()).inflate(stateLayouts.get(viewState), this, false);
                stateViews.put(viewState, stateView);
                addView(stateView);
                if (onInflateListener != null) {
                    onInflateListener.onInflate(viewState, stateView);
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // indexOfValue compares by reference, so only views inflated by showState count as
            // state views.
            boolean isStateView = stateViews.indexOfValue(child) >= 0;
            if (isStateView) {
                child.setVisibility(child == stateView ? View.VISIBLE : View.GONE);
            } else {
                // Content shows only in the content state, or when a state has no layout.
                child.setVisibility(stateView == null ? View.VISIBLE : View.GONE);
            }
        }
        // Runs after the visibilities are set, so the view is already visible when
        // onStateViewShown gets it.
        if (stateView != null) {
            onStateViewShown(viewState, stateView);
        }
    }
}
