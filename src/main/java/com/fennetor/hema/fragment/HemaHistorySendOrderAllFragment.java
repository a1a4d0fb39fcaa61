/*
 * Shows a paged list of history send orders fetched through HemaHistorySendOrderModel, using the
 * current location when one is known. The base load-more fragment calls loadData, and the model's
 * reply comes back through onResponse. handleSearchResponse then appends rows to orderEntries and
 * advances pageOffset, so the next load continues after the rows already shown. Tapping a row that
 * carries the item-click action opens that waybill's detail screen.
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
import com.fennetor.model.hema.HemaHistorySendOrderModel;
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

public class HemaHistorySendOrderAllFragment extends BaseLoadMoreFragment {
    /**
     * Rows handed to the list, with each waybill entry followed by a gray divider entry; a refresh
     * rebuilds it from empty.
     */
    private List<Entry> orderEntries;
    /**
     * Number of waybills received since the last refresh, sent as the offset of the next load-more
     * request.
     */
    private int pageOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = init(R.layout.hema_recycle_base, container);
        return view;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected JsonModel createModel() {
        return new HemaHistorySendOrderModel();
    }

    protected HemaHistorySendOrderModel getModel() {
        return (HemaHistorySendOrderModel) jsonModel;
    }

    @Override
    protected void loadData(boolean isRefresh, int pageNo) {
        // The pageNo argument is not used: a refresh always asks from offset 0 and a load-more
        // from pageOffset. With no known location the request still goes out, with 0.0 latitude
        // and longitude.
        BDLocation location = LocationManager2.getInstance().getLocation();
        showDefaultLoading();
        if (location != null) {
            getModel().searchHistorySendOrders(location.getLatitude(), location.getLongitude(),
                    isRefresh ? 0 : pageOffset, isRefresh);
        } else {
            getModel().searchHistorySendOrders(0.0d, 0.0d, isRefresh ? 0 : pageOffset,
                    isRefresh);
        }
    }

    @Override
    public void onResponse(int action, ApiResponse result, Object payload) {
        super.onResponse(action, result, payload);
        hideLoading();
        // Only search replies are handled here. The reply's data is read as the refresh flag that
        // decides whether the list is rebuilt or extended.
        if (action == LQRequestAction.HEMA_DEAL_SEARCH.getCode()) {
            CsHemaDealSearchResponse response = (CsHemaDealSearchResponse) result.getResult();
            if (response != null) {
                handleSearchResponse(response, (Boolean) result.getData());
            }
        }
    }

    private void handleSearchResponse(CsHemaDealSearchResponse dealSearchResponse, boolean isRefresh) {
        if (isRefresh) {
            // A refresh discards earlier rows and restarts the offset before the new page is
            // added.
            orderEntries = new ArrayList<>();
            pageOffset = 0;
        }
        if (dealSearchResponse == null) {
            setListData(orderEntries, true);
        } else {
            Entry headDivider = new Entry();
            headDivider.setPosition(R.layout.item_hema_gray_space_8);
            List<CsBatchWaybill> batchWaybillList = dealSearchResponse.getWaybills();
            // An empty or missing page leaves the rows unchanged. It is the only path that passes
            // false to setListData.
            if (batchWaybillList == null || batchWaybillList.size() <= 0) {
                setListData(orderEntries, false);
                return;
            } else {
                // The offset grows by the page size. For example, after pages of 10 and then 4
                // waybills it is 14, so the next load-more asks from offset 14.
                pageOffset += batchWaybillList.size();
                for (CsBatchWaybill batchWaybill : batchWaybillList) {
                    orderEntries.add(wrap(batchWaybill,
                            R.layout.item_hema_history_send));
                    // The same divider instance follows every waybill, so a page of 3 waybills
                    // adds 6 entries.
                    orderEntries.add(headDivider);
                }
            }
            setListData(orderEntries, true);
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // This registration is what routes row taps to onItemChecked.
        setSelectionCallback(this);
    }

    @Override
    public void onItemChecked(Entry entry, boolean isLongClick) {
        super.onItemChecked(entry, isLongClick);
        if (entry != null) {
            String action = entry.getIntent().getAction();
            // Only wrapped waybills with a non-null waybill ID open the detail screen; other
            // entries and actions are ignored.
            if (!TextUtils.isEmpty(action) && "com.hema.history.order.item.click".equals(action)) {
                if (entry instanceof WrapperObj) {
                    CsBatchWaybill batchWaybill = (CsBatchWaybill) ((WrapperObj) entry).getData();
                    if (batchWaybill != null && batchWaybill.getWaybillId() != null) {
                        IntentNavigator.openHistoryOrderDetail(getHostActivity(),
                                batchWaybill.getWaybillId());
                    }
                }
            }
        }
    }
}
