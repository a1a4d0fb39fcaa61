/*
 * Base for list screens that page through data. setupView builds a RefreshListController over the
 * R.id.lqrecyclerview list and registers this activity as both its host and its empty-retry
 * listener. Pull-to-refresh and scroll-to-end callbacks become posted messages, which handle
 * routes to the subclass's loadData with a page size of 10; the subclass then hands its results
 * back through setListData. The controller field is null until setupView runs, which is why most
 * delegating methods check it first.
 */
package com.fennetor.ptr;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.HemaBaseActivity;
import com.fennetor.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyRetryListener;
import unnamed.ItemCheckListener;
import unnamed.RefreshHost;
import unnamed.RefreshListController;

public abstract class BaseLoadMoreActivity extends HemaBaseActivity implements RefreshHost, EmptyRetryListener {

    private RefreshListController loadMoreHelper;

    @Override
    protected void setupView() {
        super.setupView();
        loadMoreHelper = new RefreshListController(this, R.id.lqrecyclerview, createLayoutManager(), this, this);
    }

    @Override
    public <T extends View> T findViewById2(int id) {
        // The cast is unchecked, so the caller's T decides the type and a mismatch shows up as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public boolean isAttached() {
        // An activity host always counts as attached, unlike the fragment version, which asks
        // isAdded.
        return true;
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
    public void onEmptyRetry() {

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
        // Drops requests that arrive after finish(), so loadData never runs for a closing screen.
        if (isFinishing()) {
            return;
        }
        loadData(isRefresh, 10);
    }

    protected void refreshList() {
        // There is no null check here, so calling this before setupView throws.
        loadMoreHelper.getRefreshView().setRefreshing();
    }

    public <E extends Entry> void setListData(List<E> data, boolean hasMore) {
        if (loadMoreHelper != null) {
            loadMoreHelper.setData(data,hasMore, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (loadMoreHelper != null) {
            // Runs on every resume, so the empty state is recomputed against whatever data the
            // list holds at that point.
            loadMoreHelper.checkEmptyState();
        }
    }

    protected abstract void loadData(boolean isRefresh, int pageSize);

    public RecyclerView.LayoutManager createLayoutManager() {
        // setupView calls this once, so overriding it changes the layout the controller uses; the
        // default disables predictive item animations.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    public <T> WrapperObj<T> wrap(T t, int mode) {
        WrapperObj<T> wrapper = new WrapperObj<T>();
        wrapper.setData(t);
        // The mode is stored in the wrapper's position field, e.g. wrap(item, 2) gives a wrapper
        // whose data is item and whose position is 2.
        wrapper.setPosition(mode);
        return wrapper;
    }

    public <T> List<WrapperObj<T>> wrapList(List<T> t, int mode) {
        List<WrapperObj<T>> data = new ArrayList<WrapperObj<T>>();
        // Builds one wrapper per element, in order, all with the same mode; an empty list gives an
        // empty list and a null list throws.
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


        public void showMessage(String message) {
            if (loadMoreHelper!= null) {
                loadMoreHelper.setNoMoreMessage(message);
            }
        }

    public void setLoadMode(int loadMode) {
        if(loadMoreHelper!=null){
            loadMoreHelper.setFooterBackground(loadMode);
        }
    }
}
