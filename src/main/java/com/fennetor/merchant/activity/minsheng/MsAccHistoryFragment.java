/*
 * Pages through account transaction history with OpenAccountModel and collects the rows in items.
 * The response tag is read as a boolean refresh flag. A refresh response replaces items, and any
 * other response appends to it. The full list and the hasMore flag then go to setListData.
 */
package com.fennetor.merchant.activity.minsheng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.minsheng.OpenAccountModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCmbcAccountResponse;
import com.fennetor.ptr.BaseLoadMoreFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse;
import unnamed.ErrorLogger;

public class MsAccHistoryFragment extends BaseLoadMoreFragment {


    /**
     * Rows wrapped with the item layout. Its size also sets the first argument of load-more
     * requests.
     */
    private List<WrapperObj<Map<String, Object>>> items = new ArrayList<>();

    @Override
    protected JsonModel createModel() {
        return createAccountModel();
    }

    @Override
    protected void loadData(boolean refresh, int action) {
        if (refresh) {
            showDefaultLoading();
            getModel().queryMeeacnoHistory(1, true);
        } else {
            int currentSize = items.size();
            showDefaultLoading();
            // Load more passes the number of rows already held, but never less than 1. With 20
            // rows it passes 20; with 0 or 1 it passes 1.
            getModel().queryMeeacnoHistory(currentSize <= 1 ? 1 : currentSize, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        init(R.layout.hema_recycle_base, container);
        return mContainerView;
    }

    @Override
    protected void setupData() {
        super.setupData();
        showDefaultLoading();
        // The first load is sent the same way as a refresh.
        getModel().queryMeeacnoHistory(1, true);
    }

    protected OpenAccountModel getModel() {
        return (OpenAccountModel) jsonModel;
    }

    protected OpenAccountModel createAccountModel() {
        return new OpenAccountModel();
    }

    @Override
    public void onResponse(int reqCode, ApiResponse result, Object tag) {
        super.onResponse(reqCode, result, tag);
        hideLoading();
        if (reqCode == LQRequestAction.CMBC_MEEACNO_HISTORY.getCode()) {
            boolean refresh = false;
            // If the tag is not a Boolean, the cast throws and is logged, and the response is
            // treated as an append.
            try {
                refresh = (boolean) tag;
            } catch (Exception e) {
               ErrorLogger.log(e);
            }
            // hasMore defaults to true. If the response is null, getHasMore throws, the error is
            // logged, and loading more stays possible.
            boolean hasMore = true;
            CsCmbcAccountResponse response = (CsCmbcAccountResponse) result.getResult();
            try {
                hasMore = response.getHasMore();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            List<Map<String, Object>> map = null;
            if (response != null) {
                map = response.getAcnoTrsJnlList();
            }
            // A refresh replaces the list even when the new page is empty, so earlier rows are
            // always dropped.
            if (refresh) {
                items = new ArrayList<>();
            }
            if (map != null) {
                items.addAll(wrapList(map, R.layout.item_ms_his_acc));
            }
            setListData(items, hasMore);
        }
    }
}
