/*
 * A pull-to-refresh list whose refreshable view is a WrapRecyclerView, with its own refresh header
 * and a load-more trigger. A scroll listener added in the constructor calls the last-item listener
 * when scrolling stops and the list cannot scroll further down, but only while loadMoreActive is
 * true. Both pulls and setRefreshing go through startRefresh, which shows the header and calls the
 * stored refresh listener; onRefreshComplete hides the header again. loadMoreActive is recomputed
 * only in updateLoadMoreState, from hasMore and whether a last-item listener is set.
 */
package com.fennetor.hema.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.fennetor.ptr.Entry;

import unnamed.ItemCheckListener;

/**
 * Pull-to-refresh list (id lqrecyclerview in the list layouts) around a WrapRecyclerView. A header
 * shows while a refresh runs; the load-more footer sits after the rows, and when scrolling stops
 * at the bottom while more pages exist the last-item listener asks for the next page.
 */
public class LqRecycleView extends PullToRefreshBase<WrapRecyclerView> {

    /**
     * The caller's listener; the base class gets a wrapper instead, so every refresh passes
     * through startRefresh.
     */
    private OnRefreshListener<WrapRecyclerView> refreshListener;
    private OnLastItemVisibleListener lastItemVisibleListener;
    private ItemCheckListener<Entry> selectionListener;
    private View headerView;
    private boolean hasMore = true;
    /**
     * The cached result of updateLoadMoreState; setHasMore alone does not change it, so
     * updateLoadMoreState has to run afterwards.
     */
    private boolean loadMoreActive = true;

    public LqRecycleView(Context context) {
        this(context, null);
    }

    public LqRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false at the bottom of the list, which includes a list
                // too short to scroll at all.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreActive
                        && lastItemVisibleListener != null && !recyclerView.canScrollVertically(1)) {
                    lastItemVisibleListener.onLastItemVisible();
                }
            }
        });
    }

    @Override
    protected WrapRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs are not passed on to the WrapRecyclerView.
        return new WrapRecyclerView(context);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<WrapRecyclerView> listener) {
        this.refreshListener = listener;
        // Wraps the listener so that a pull also shows the custom header before the caller's
        // listener runs.
        super.setOnRefreshListener(new OnRefreshListener<WrapRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WrapRecyclerView> refreshView) {
                startRefresh();
            }
        });
    }

    /**
     * Starts a refresh from code, as a pull would.
     */
    public void setRefreshing() {
        startRefresh();
    }

    private void startRefresh() {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public void onRefreshComplete() {
        // The base class ends its own refreshing state first, and then the custom header is
        // hidden.
        super.onRefreshComplete();
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    public void setHeaderLayout(LqPtrHeaderView header) {
        if (headerView != null) {
            // Any previous header is removed, so at most one custom header is added.
            removeView(headerView);
        }
        headerView = header;
        // Stays hidden until a refresh starts.
        headerView.setVisibility(View.GONE);
        // Index 0 places the header before the base class's other children.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSecondFooterLayout(LqFooterLayout footer) {
        // Added as a footer of the list itself, after the rows; each call adds one more footer.
        getRefreshableView().addFooterView(footer);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.lastItemVisibleListener = listener;
        // Recomputes loadMoreActive, since a null listener turns load-more off.
        updateLoadMoreState();
    }

    public void setSelectionListener(ItemCheckListener<Entry> listener) {
        this.selectionListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * The next page is asked for only while more pages exist and load-more is on.
     */
    public void updateLoadMoreState() {
        // Example: after setHasMore(false), calling this sets loadMoreActive to false, and
        // reaching the bottom stops asking for pages.
        loadMoreActive = hasMore && !isLoadMoreDisabled();
    }

    public boolean isLoadMoreDisabled() {
        return lastItemVisibleListener == null;
    }
}
