/*
 * A multi-state container that switches between content, loading, empty, location-failure and
 * network-failure layouts, registering default layouts for four states in its constructor.
 * setViewState records when loading starts and defers leaving it if less than 100 ms have passed,
 * using a posted Runnable and a pending-state field. When a state layout is inflated, its retry
 * button is wired to the RetryListener. Each time a state view is shown, the hint and button texts
 * set through the setters are applied.
 */
package com.fennetor.widget.multistateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.fennetor.merchant.R;

// View states: 10001 content, 10002 loading, 10003 empty, 10004 location failure, 10005 network failure
public class LQMultiStateView extends MultiStateView implements MultiStateView.OnInflateListener {
    private static final String TAG = LQMultiStateView.class.getSimpleName();

    /**
     * -1 marks "no layout"; the constructor replaces all four with built-in layout resources.
     */
    private int emptyLayoutId = -1;
    private int loadingLayoutId = -1;
    private int locationFailLayoutId = -1;
    private int netFailLayoutId = -1;

    private String emptyText;
    private String failText;
    private String failButtonText;

    private String loadingText;
    private String netFailText;
    private String netFailButtonText;

    /**
     * The state that the deferred runnable will apply. It goes back to content (10001) after each
     * deferred switch.
     */
    private int pendingViewState = 10001;
    /**
     * The time loading was last entered, in milliseconds; -1 means no deferral is pending.
     */
    private long lastLoadingTime = -1;

    private RetryListener retryListener;

    public LQMultiStateView(Context context) {
        this(context, null);
    }

    public LQMultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQMultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        emptyLayoutId = R.layout.layout_status_empty;
        loadingLayoutId = R.layout.layout_status_loading;
        locationFailLayoutId = R.layout.layout_status_location_fail;
        netFailLayoutId = R.layout.layout_status_net_fail;

        // Indexes 0 to 3 of this styleable are read as the empty, loading, location-failure and
        // network-failure layouts. Each falls back to the built-in layout when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.msv_SimpleMultiStateView);

        int emptyResId = a.getResourceId(0, emptyLayoutId);
        int loadingResId = a.getResourceId(1, loadingLayoutId);
        int locationFailResId = a.getResourceId(2, locationFailLayoutId);
        int netFailResId = a.getResourceId(3, netFailLayoutId);

        if (emptyResId != -1) setStateLayout(10003, emptyResId);
        if (locationFailResId != -1) setStateLayout(10004, locationFailResId);
        if (netFailResId != -1) setStateLayout(10005, netFailResId);

        // Loading is registered after the failure layouts, and content (10001) gets no layout
        // here.
        if (loadingResId != -1) setStateLayout(10002, loadingResId);

        // The TypedArray must be recycled after the ids are read.
        a.recycle();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This drops a deferred state change so the runnable cannot run on a detached view.
        removeCallbacks(hideRunnable);
    }

    @Override
    public void setViewState(int state) {
        // The view installs itself as the inflate listener on first use, unless one was already
        // set, so retry buttons get wired.
        if (getOnInflateListener() == null) {
            setOnInflateListener(this);
        }

        // Example: loading is entered at t=1000, and content is requested at t=1050. The gap of 50
        // is under 100, so content is stored as pending and posted for 100 ms. At t=1150 the
        // runnable calls this method again, the gap is now 150, and the switch goes through.
        if (getViewState() == 10002 && state != 10002) {
            // leaving a loading state shown less than 100 ms ago is deferred to avoid flicker
            if (System.currentTimeMillis() - lastLoadingTime < 100) {
                // Only the latest requested state is kept. Repeated calls within the window replace
                // the earlier callback.
                pendingViewState = state;
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, 100);
            } else {
                super.setViewState(state);
            }
        } else {
            // Only entering loading stamps the time. Calling loading again while already loading
            // restamps it and extends the window.
            if (state == 10002) {
                lastLoadingTime = System.currentTimeMillis();
            }
            super.setViewState(state);
        }
    }

    /**
     * This re-enters setViewState, not the super method, so the 100 ms check runs again. It then
     * clears the timestamp and resets the pending state to content.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setViewState(pendingViewState);
            lastLoadingTime = -1;
            pendingViewState = 10001;
        }
    };

    public void setOnRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * The state is captured per inflated view, so onRetry tells the listener which failure
     * layout's button was pressed. A layout without a btn_retry gets no handler.
     */
    @Override
    public void onInflate(final int state, View view) {
        Button retryBtn = (Button) view.findViewById(R.id.btn_retry);
        if (!EmptyUtils.isEmpty(retryBtn)) {
            retryBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after inflation is still
                    // used.
                    if (retryListener != null) retryListener.onRetry(state, (Button) v);
                }
            });
        }
    }

    /**
     * Texts are applied only when the layout has a tv_hint and the stored text is non-empty;
     * otherwise the layout's own text stays.
     */
    @Override
    protected void onStateViewShown(int state, View view) {
        TextView hintTv = (TextView) view.findViewById(R.id.tv_hint);
        Button retryBtn = (Button) view.findViewById(R.id.btn_retry);
        switch (state) {
            case 10003:
                if (!EmptyUtils.isEmpty(hintTv) && !EmptyUtils.isEmpty(emptyText)) {
                    hintTv.setText(emptyText);
                }
                break;
            case 10002:
                if (!EmptyUtils.isEmpty(hintTv) && !EmptyUtils.isEmpty(loadingText)) {
                    hintTv.setText(loadingText);
                }
                break;
            // Location failure uses the failText and failButtonText pair from setFailText.
            case 10004:
                if (!EmptyUtils.isEmpty(hintTv) && !EmptyUtils.isEmpty(failText)) {
                    hintTv.setText(failText);
                }
                if (!EmptyUtils.isEmpty(hintTv) && !EmptyUtils.isEmpty(failButtonText)) {
                    retryBtn.setText(failButtonText);
                }
                break;
            // Network failure uses its own pair from setNetFailText.
            case 10005:
                if (!EmptyUtils.isEmpty(hintTv) && !EmptyUtils.isEmpty(netFailText)) {
                    hintTv.setText(netFailText);
                }
                if (!EmptyUtils.isEmpty(hintTv) && !EmptyUtils.isEmpty(netFailButtonText)) {
                    retryBtn.setText(netFailButtonText);
                }
                break;
        }

    }

    @Override
    public void setStateLayout(int state, int layoutRes) {
        super.setStateLayout(state, layoutRes);
    }

    /**
     * The text is read in onStateViewShown, so a new value shows the next time that state's view
     * is shown.
     */
    public void setEmptyText(String s) {
        this.emptyText = s;
    }

    public void setFailText(String s, String bTxt) {
        this.failText = s;
        this.failButtonText = bTxt;
    }

    public void setNetFailText(String s, String bTxt) {
        this.netFailText = s;
        this.netFailButtonText = bTxt;
    }

    public void setLoadingText(String s) {
        this.loadingText = s;
    }

    /**
     * showEmpty, showError, showLoading and showContent all go through setViewState, so the
     * loading deferral applies to them too.
     */
    public void showEmpty() {
        setViewState(10003);
    }

    public void showError() {
        setViewState(10004);
    }

    public void showLoading() {
        setViewState(10002);
    }

    public void showContent() {
        setViewState(10001);
    }

    /**
     * type is the state whose layout held the pressed button, such as 10005 for network failure.
     */
    public interface RetryListener {
        void onRetry(int type, Button button);
    }
}
