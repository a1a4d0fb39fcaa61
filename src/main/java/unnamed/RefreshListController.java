/*
 * Wires a pull-to-refresh LqRecycleView, found through the host, to an EntryAdapter. Pull and
 * last-item-visible events become the host's onRefresh and onLoadMore calls. The host pushes
 * results back through setData, which replaces the adapter's items, ends the refresh animation and
 * updates the load-more footer. An empty list can trigger one host retry plus a new refresh. When
 * setData is asked to post the empty state, it also defers a switch to an empty list with refresh
 * and load-more turned off.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.fennetor.hema.widget.pulltorefresh.LqFooterLayout;
import com.fennetor.hema.widget.pulltorefresh.LqPtrHeaderView;
import com.fennetor.hema.widget.pulltorefresh.LqRecycleView;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷新列表控制器
 *
 */
public class RefreshListController implements PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<WrapRecyclerView> {

    private Context       context;
    private RefreshHost   refreshHost;
    private LqRecycleView refreshView;
    private EntryAdapter  adapter;
    private WrapRecyclerView listView;
    private LqFooterLayout footerLayout;
    //初始加载重试再次，当数据为空的时候，这个值加1
    private int loadRetryCount = 0;
    private EmptyRetryListener loadListener;

    private int pendingCount = 0;

    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();

    public RefreshListController(Context context, int resId, RecyclerView.LayoutManager layoutManager,
                                 RefreshHost host, EmptyRetryListener emptyListener) {
        this.context = context;
        this.loadListener = emptyListener;
        this.refreshHost = host;

        // The view found under resId must be an LqRecycleView, or this cast fails.
        refreshView = (LqRecycleView) host.findViewById2(resId);
        listView = refreshView.getRefreshableView();
        listView.setLayoutManager(layoutManager);

        adapter = new EntryAdapter(context);
        listView.setAdapter(adapter);

        refreshView.setOnRefreshListener(this);
        refreshView.setOnLastItemVisibleListener(this);
        refreshView.setHeaderLayout(new LqPtrHeaderView(context));

        // The footer starts hidden; updateHasMore and onLastItemVisible show it later.
        footerLayout = new LqFooterLayout(context);
        footerLayout.setVisibility(View.GONE);
        refreshView.setSecondFooterLayout(footerLayout);
    }

    public void checkEmptyState() {
        // Nothing happens once the host reports it is detached.
        if (adapter == null || refreshHost == null || !refreshHost.isAttached()) {
            return;
        }

        boolean fullEmpty = adapter.getItemCount() == 0;
        if (!fullEmpty) {
            //数据不为空
            adapter.notifyDataSetChanged();
        } else {
            // The host's retry fires at most once per controller, counted by loadRetryCount, while
            // the refresh request that follows runs on every empty check.
            if (loadListener != null && loadRetryCount < 1) {
                loadListener.onEmptyRetry();
                loadRetryCount += 1;
            }

            //重新在下拉刷新状态拉取数据
            onRefresh((PullToRefreshBase) null);
        }
    }

    public LqRecycleView getRefreshView() {
        return this.refreshView;
    }

    public void setSelectionListener(final ItemCheckListener<Entry> listener) {
        if (refreshView != null) {
            refreshView.setSelectionListener(listener);
        }

        if (adapter != null) {
            adapter.setSelectionListener(listener);
        }
    }

    /**
     * Disabling drops the footer reference, so the footer setters become no-ops. Re-enabling
     * builds a new footer without the GONE setting the constructor applies.
     */
    public void setLoadMoreEnabled(Boolean enabled) {

        if (enabled) {
            refreshView.setOnLastItemVisibleListener(this);

            if (footerLayout == null) {
                footerLayout = new LqFooterLayout(context);
                refreshView.setSecondFooterLayout(footerLayout);
            }
        } else {
            refreshView.setOnLastItemVisibleListener(null);

            if (footerLayout != null) {
                footerLayout.setVisibility(View.GONE);
                footerLayout = null;
            }
        }
    }

    /**
     * All three branches update the adapter the same way; only a null or empty list with postEmpty
     * set also schedules the empty state.
     */
    public <E extends Entry> void setData(List<E> entries, boolean hasMore, boolean postEmpty) {
        if (entries != null && entries.size() > 0) {
            updateData(entries, hasMore);
        } else if (postEmpty) {
            updateData(entries, hasMore);
            postEmptyState();
        } else {
            updateData(entries, hasMore);
        }
    }


    private <E extends Entry> void updateData(List<E> entries, boolean hasMore) {

            if (adapter != null && refreshView != null) {
                adapter.setItems(entries);
                refreshView.onRefreshComplete();//结束下拉刷新状状
                //更新加载更多状态
                updateHasMore(hasMore);
                // Notified last, after the refresh animation has ended and the footer state is
                // set.
                adapter.notifyDataSetChanged();
            }

    }

    @Override
    public void onRefresh(final PullToRefreshBase<WrapRecyclerView> refreshView) {
        // The PullToRefreshBase argument is never read, which is why checkEmptyState can pass
        // null.
        if (refreshHost != null) {
            refreshHost.onRefresh();
        }
    }

    @Override
    public void onLastItemVisible() {
        // Shows the footer in its has-data state before asking the host for the next page.
        if (footerLayout != null) {
            footerLayout.setHasData();
            footerLayout.setVisibility(View.VISIBLE);
        }

        if (refreshHost != null) {
            refreshHost.onLoadMore();
        }
    }

    private void postEmptyState() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one. The work runs after the current message rather than at once.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setLoadMoreEnabled(false);
                setPullToRefreshEnabled(false);

                List<Entry> emptyList = new ArrayList<>();
                adapter.setItems(emptyList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setPullToRefreshEnabled(boolean enable) {
        if (refreshView != null) {
            refreshView.setPullToRefreshEnabled(enable);
        }
    }

    public void updateHasMore(boolean hasMore) {
        refreshView.setHasMore(hasMore);
        refreshView.updateLoadMoreState();
        if (footerLayout != null) {
            // While more pages can load, the footer is hidden. Otherwise it shows its no-more
            // state, including when the view reports load-more disabled.
            if (hasMore && !refreshView.isLoadMoreDisabled()) {
                footerLayout.setHasData();
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setNoData();
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setFooterBackground(int color) {
        if (footerLayout != null) {
            footerLayout.setBackground(color);
        }
    }

    public void setNoMoreMessage(String string) {
        if (footerLayout != null) {
            footerLayout.setNoMoreMsg(string);
        }
    }
}
