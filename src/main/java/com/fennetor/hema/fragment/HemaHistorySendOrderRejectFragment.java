/*
 * Lists rejected history send orders page by page through HemaHistorySendRejectOrderModel, sending
 * the current location when it is cached. Load requests flow from loadData to the model, and
 * replies arrive in onResponse. handleSearchResponse then grows orderEntries and pageOffset
 * together. A tap on a row with the item-click action opens the detail screen for that waybill.
 */
package com.fennetor.hema.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.hema.HemaHistorySendRejectOrderModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsBatchWaybill;
import com.fennetor.protocol.hema.CsHemaDealSearchResponse;
import com.fennetor.ptr.BaseLoadMoreFragment;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.IntentNavigator;
import unnamed.LocationManager2;

public class HemaHistorySendOrderRejectFragment extends BaseLoadMoreFragment {

    /**
     * List contents: one row per waybill plus a shared divider after each; replaced by an empty
     * list on refresh.
     */
    private List<Entry> orderEntries;

    /**
     * Waybills received since the last refresh; used as the starting offset of the next load-more.
     */
    private int pageOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = init(R.layout.hema_recycle_base, container);
        return view;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected JsonModel createModel() {
        return new HemaHistorySendRejectOrderModel();
    }

    protected HemaHistorySendRejectOrderModel getModel() {
        return (HemaHistorySendRejectOrderModel) jsonModel;
    }

    @Override
    protected void loadData(boolean isRefresh, int pageNo) {
        // pageNo is ignored and the offset comes from pageOffset instead, or 0 on refresh. A
        // missing location sends 0.0 for both coordinates rather than skipping the request.
        BDLocation location = LocationManager2.getInstance().getLocation();
        showDefaultLoading();
        if (location != null) {
            getModel().searchHistorySendRejectOrders(location.getLatitude(), location.getLongitude(), isRefresh ? 0 : pageOffset, isRefresh);
        } else {
            getModel().searchHistorySendRejectOrders(0.0d, 0.0d, isRefresh ? 0 : pageOffset, isRefresh);
        }
    }

    @Override
    public void onResponse(int action, ApiResponse result, Object payload) {
        super.onResponse(action, result, payload);
        hideLoading();
        // Replies arrive under the HEMA_DEAL_SEARCH action. Their data is taken as the refresh
        // flag for handleSearchResponse.
        if (action == LQRequestAction.HEMA_DEAL_SEARCH.getCode()) {
            CsHemaDealSearchResponse response = (CsHemaDealSearchResponse) result.getResult();
            if (response != null) {
                handleSearchResponse(response, (Boolean) result.getData());
            }
        }
    }

    private void handleSearchResponse(CsHemaDealSearchResponse dealSearchResponse, boolean isRefresh) {
        if (isRefresh) {
            // Refreshing starts a new row list and resets the offset, so earlier pages are
            // dropped.
            orderEntries = new ArrayList<>();
            pageOffset = 0;
        }
        if (dealSearchResponse == null) {
            setListData(orderEntries, true);
        } else {
            Entry headDivider = new Entry();
            headDivider.setPosition(R.layout.item_hema_gray_space_8);

            List<CsBatchWaybill> batchWaybillList = dealSearchResponse.getWaybills();
            // No waybills means nothing is appended. This is the only call here that passes false
            // to setListData.
            if (batchWaybillList == null || batchWaybillList.size() <= 0) {
                setListData(orderEntries, false);
                return;
            } else {
                // Adds the page size to the offset; for example, pages of 20 then 5 leave it at 25
                // for the next request.
                pageOffset += batchWaybillList.size();
                for (CsBatchWaybill batchWaybill : batchWaybillList) {
                    orderEntries.add(wrap(batchWaybill,
                            R.layout.item_hema_history_send));
                    // One divider object is reused after every waybill, so 5 waybills add 10 rows.
                    orderEntries.add(headDivider);
                }
            }

            setListData(orderEntries, true);
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // Without this call, row taps would not reach onItemChecked.
        setSelectionCallback(this);
    }

    @Override
    public void onItemChecked(Entry entry, boolean isLongClick) {
        super.onItemChecked(entry, isLongClick);
        if (entry != null) {
            String action = entry.getIntent().getAction();
            // Navigation happens only for wrapped waybills with a non-null waybill ID; anything
            // else is ignored.
            if (!TextUtils.isEmpty(action) && "com.hema.history.order.item.click".equals(action)) {
                if (entry instanceof WrapperObj) {
                    CsBatchWaybill batchWaybill = (CsBatchWaybill) ((WrapperObj) entry).getData();
                    if (batchWaybill != null && batchWaybill.getWaybillId() != null) {
                        IntentNavigator.openHistoryOrderDetail(getHostActivity(), batchWaybill.getWaybillId());
                    }
                }
            }
        }
    }
}
