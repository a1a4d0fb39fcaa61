/*
 * Fragment counterpart of the paging base, with the same flow. setupView builds the
 * RefreshListController, onRefresh and onLoadMore post -1 and -2, handle turns those into
 * loadData(isRefresh, 10), and subclasses return results through setListData. Unlike the activity
 * version, it depends on the hosting activity captured in onAttach, which must have run before
 * setupView so the controller and layout manager get a context. Views are looked up inside the
 * fragment's container view, and attachment follows isAdded.
 */
package com.fennetor.ptr;

import android.app.Activity;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.HemaBaseFragment;
import com.fennetor.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyRetryListener;
import unnamed.ItemCheckListener;
import unnamed.RefreshHost;
import unnamed.RefreshListController;

public abstract class BaseLoadMoreFragment extends HemaBaseFragment implements RefreshHost,EmptyRetryListener{

    private RefreshListController loadMoreHelper;

    @Override
    protected View init(int layoutResID, ViewGroup parent) {
        return super.init(layoutResID, parent);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        loadMoreHelper = new RefreshListController(getHostActivity(), R.id.lqrecyclerview, createLayoutManager(), this,this);
    }

   protected Activity getHostActivity() {
       // This is null before onAttach, and requestData checks for that case.
       return activity;
   }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * Set in onAttach and never cleared here, so it keeps the last activity the fragment was
     * attached to.
     */
    protected Activity activity ;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onEmptyRetry() {

    }

    @Override
    public <T extends View> T findViewById2(int id) {
        // Searches only the fragment's own container view, so ids outside it are not found; as in
        // the activity version, the cast is unchecked.
        return (T) mContainerView.findViewById(id);
    }
    @Override
    public boolean isAttached() {
        // Reports false before the fragment is added and after it is removed.
        return isAdded();
    }


    // -1 asks for a refresh, -2 for the next page
    @Override
    public void onRefresh() {
        postMessage(-1);
    }

    @Override
    public void onLoadMore() {
        postMessage(-2);
    }

    @Override
    public void handle(Message msg) {
        super.handle(msg);
        switch (msg.what) {
            case -1:
                requestData(true);
                break;
            case -2:
                requestData(false);
                break;
        }
    }

    private void requestData(boolean isRefresh) {
        // Stops paging when there is no host yet or the host is finishing; without the null check,
        // a request handled before attach would throw.
        if (getHostActivity() == null||getHostActivity().isFinishing()) {
            return;
        }
        loadData(isRefresh, 10);
    }

    protected void refreshList() {
        // As in the activity version, this throws if called before setupView.
        loadMoreHelper.getRefreshView().setRefreshing();
    }

    public <E extends Entry> void setListData(List<E> data, boolean hasMore) {
        if (loadMoreHelper != null) {
            loadMoreHelper.setData(data,hasMore, true);
        }
    }

    protected abstract void loadData(boolean isRefresh, int pageSize);

    public <T> WrapperObj<T> wrap(T t, int mode) {
        WrapperObj<T> wrapper = new WrapperObj<T>();
        wrapper.setData(t);
        wrapper.setPosition(mode);
        return wrapper;
    }

    public <T> List<WrapperObj<T>> wrapList(List<T> t, int mode) {
        List<WrapperObj<T>> data = new ArrayList<WrapperObj<T>>();
        for(T t1 : t) {
            data.add(wrap(t1, mode));
        }
        return data;
    }

    public void setSelectionCallback(ItemCheckListener<Entry> listener) {
        if (loadMoreHelper != null) {
            loadMoreHelper.setSelectionListener(listener);
        }
    }

    protected void setLoading(Boolean isLoading) {
        if(loadMoreHelper != null) {
            loadMoreHelper.setLoadMoreEnabled(isLoading);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadMoreHelper != null) {
            loadMoreHelper.checkEmptyState();
        }
    }

}
