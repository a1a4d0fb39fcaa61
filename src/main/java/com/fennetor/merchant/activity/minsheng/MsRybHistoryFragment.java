/*
 * A pull-to-refresh, load-more list of change-history entries fetched through
 * OpenAccountModel.queryChangeHistory. loadData chooses between a fresh first-page request and a
 * load-more request keyed on the current item count. onResponse treats the request code as a
 * refresh flag: a refresh replaces the held items, and otherwise new rows are appended. Each entry
 * map is wrapped with the item_ms_his_ryb layout, and the combined list and a has-more flag go to
 * setListData.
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

import unnamed.ErrorLogger;
import unnamed.ApiResponse;

public class MsRybHistoryFragment extends BaseLoadMoreFragment {

    /**
     * The rows shown so far; a refresh replaces it and a load-more appends to it.
     */
    private List<WrapperObj<Map<String, Object>>> items = new ArrayList<WrapperObj<Map<String, Object>>>();

    @Override
    protected JsonModel createModel() {
        return newAccountModel();
    }

    @Override
    protected void loadData(boolean isRefresh, int page) {
        if (isRefresh) {
            showLoading();
            // A refresh always restarts from 1 with the flag true.
            this.getAccountModel().queryChangeHistory(1, true);
        } else {
            int itemSize = this.items.size();
            showLoading();
            // The load-more argument is the number of rows held, or 1 when there are none or one;
            // with 20 rows it sends 20.
            this.getAccountModel().queryChangeHistory(itemSize <= 1 ? 1 : itemSize, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        init(R.layout.hema_recycle_base, container);
        return this.mContainerView;
    }

    @Override
    protected void setupData() {
        super.setupData();
        showLoading();
        // The first load uses the same arguments as a refresh, so the response replaces the list.
        this.getAccountModel().queryChangeHistory(1, true);
    }

    protected OpenAccountModel getAccountModel() {
        return (OpenAccountModel) this.jsonModel;
    }

    protected OpenAccountModel newAccountModel() {
        return new OpenAccountModel();
    }

    @Override
    public void onResponse(int action, ApiResponse obj, Object requestCode) {
        super.onResponse(action, obj, requestCode);
        hideLoading();
        if (action == LQRequestAction.CMBC_CHANGE_HISTORY.getCode()) {
            boolean isRefresh = false;
            try {
                // A request code that is null or not a Boolean throws here; the error is logged
                // and the response is treated as a load-more.
                isRefresh = (Boolean) requestCode;
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            CsCmbcAccountResponse result = (CsCmbcAccountResponse) obj.getResult();
            boolean hasMore = true;
            try {
                // Any exception here, including one from a null result, is logged and leaves
                // hasMore true.
                hasMore = result.getHasMore();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            List<Map<String, Object>> datas = null;
            if (result != null) {
                datas = result.getRybProdJnlList();
            }
            if (isRefresh) {
                // A new list is created rather than cleared, so the list handed to setListData
                // earlier is not changed.
                this.items = new ArrayList<>();
            }
            if (datas != null) {
                this.items.addAll(this.wrapList(datas, R.layout.item_ms_his_ryb));
            }
            // This runs even when no rows came back, so a refresh with no data shows an empty
            // list.
            this.setListData(this.items, hasMore);
        }
    }

}
