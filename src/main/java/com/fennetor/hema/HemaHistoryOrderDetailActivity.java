/*
 * Shows one historical waybill. Its detail is fetched by the "id" extra during data setup, and the
 * response is laid out in a fixed order: order id, sender, receiver, a spacer, one row per SKU,
 * then spacer, status and spacer. Rows can send a phone-call action, which onItemChecked passes to
 * setCallNumber.
 */
package com.fennetor.hema;

import android.os.Bundle;
import android.text.TextUtils;

import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.hema.HemaWayBillRejectModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsBatchWaybill;
import com.fennetor.protocol.hema.CsGetHemaWaybillDetailResponse;
import com.fennetor.protocol.hema.CsWaybillSku;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;

/**
 * 河马历史订单详情页
 */

public class HemaHistoryOrderDetailActivity extends BaseLoadMoreActivity {

    /**
     * Taken from the "id" extra, 0 if it is missing.
     */
    private long orderId;
    private CsGetHemaWaybillDetailResponse detailResponse;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(R.layout.hema_recycle_base_with_bar);
        getSupportActionBar().hide();
    }
    @Override
    protected void setupView() {
        super.setupView();

        setLoading(false);
        setSelectionCallback(this);
    }

    @Override
    protected void setupData() {
        super.setupData();

        orderId = getIntent().getLongExtra("id", 0L);
        loadDetail();
    }

    @Override
    protected JsonModel createModel() {
        return new HemaWayBillRejectModel();
    }
    protected HemaWayBillRejectModel getRejectModel() {
        return (HemaWayBillRejectModel)model;
    }
    /**
     * The loading view stays until onResponse hides it, whatever the request code.
     */
    private void loadDetail() {
        showEmptyLoading();
        getRejectModel().fetchWaybillDetail(orderId);
    }

    @Override protected HemaTopBarEntry createTopBarEntry() {
        return super.createTopBarEntry().setTitle2("\u5386\u53f2\u8ba2\u5355\u8be6\u60c5");
    }

    /**
     * Empty because the detail arrives in a single response with no paging.
     */
    @Override
    protected void loadData(boolean isLoadMore, int pageNo) {

    }

    @Override public void onResponse(int requestCode, ApiResponse response, Object data) {
        super.onResponse(requestCode, response, data);

        hideLoading();
        if ( requestCode == LQRequestAction.HEMA_GET_WAYBILL_DETAIL.getCode() ) {
            // A null result leaves the list as it was.
            detailResponse = (CsGetHemaWaybillDetailResponse)response.getResult();
            if ( detailResponse != null ) {
                buildItems();
            }
        }
    }

    /**
     * The list is rebuilt from scratch on each response.
     */
    private void buildItems() {
        List<Entry> list = new ArrayList<>();

        if ( detailResponse != null ) {

            // The same spacer instance is added up to three times, so all three rows refer to one
            // entry object.
            Entry space8 = new Entry();
            space8.setPosition(R.layout.item_hema_gray_space_8);
            new Entry().setPosition(R.layout.item_white_space_4);

            CsBatchWaybill waybill = detailResponse.getWaybill();
            if ( waybill != null ) {
                // The order id is joined to an empty string so that the row receives text.
                list.add( wrap("" + waybill.getOrderId(), R.layout.item_hema_history_order_id));

                list.add(wrap(waybill, R.layout.item_hema_history_send));

                list.add(wrap(waybill, R.layout.item_hema_history_order_receiver));
                // 8点空白
                list.add(space8);
            }

            // SKU rows come between the receiver block and the status block. Without a waybill,
            // only SKU rows are shown.
            List<CsWaybillSku> skus = detailResponse.getWaybillSkus();
            if ( skus != null && skus.size() > 0) {
                for ( CsWaybillSku sku : skus ) {
                    list.add( wrap(sku, R.layout.item_hema_history_order_sku) );
                }
            }

            // 8点空白
            if ( waybill != null ) {
                list.add(space8);
                // The status row is framed by spacers above and below.
                list.add(wrap(waybill, R.layout.item_hema_order_status));
                list.add(space8);
            }
        }

        setListData(list, false);
    }

    /**
     * Only the phone action is handled; its data is the number string to call.
     */
    @Override public void onItemChecked(Entry entry, boolean isChecked) {
        super.onItemChecked(entry, isChecked);

        if ( entry != null ) {
            String action = entry.getIntent().getAction();
            if ( !TextUtils.isEmpty(action) && entry instanceof WrapperObj) {
                if ( "com.call.phone.num".equals(action) ) {
                    setCallNumber((String)((WrapperObj) entry).getData());
                }
            }
        }
    }
}
