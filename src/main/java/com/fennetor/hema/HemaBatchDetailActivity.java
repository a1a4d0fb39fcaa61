/*
 * Shows one batch's details as a list. The batch is fetched by order id at startup and again
 * whenever a BatchRefreshEvent arrives, and each response is turned into one order row followed by
 * one row per waybill. The bottom button has two modes: it either collects the batch at once or,
 * in leaving-station mode, first asks for confirmation in a dialog. Both actions send a location,
 * using the last known fix or, if there is none, waiting for onLocationResult. A successful
 * collect or leave response posts BatchChangedEvent and closes the screen, and onDestroy removes
 * both listener registrations.
 */
package com.fennetor.hema;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.fennetor.entity.NormalDiaEntry;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.hema.HemaBatchDetailModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsBatchOrder;
import com.fennetor.protocol.hema.CsBatchWaybill;
import com.fennetor.protocol.hema.CsGetHemaBatchOrderDetailResponse;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResponse;
import unnamed.ValueHolders;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogUtils2;
import unnamed.IntentNavigator;
import unnamed.LocationCallback;
import unnamed.LocationManager2;
import unnamed.ItemCheckListener;

/**
 * 河马批次详情页
 */

public class HemaBatchDetailActivity extends BaseLoadMoreActivity implements LocationCallback, ItemCheckListener<Entry> {

    /**
     * Read from the "orderId" extra, defaulting to 0, and used for the first fetch and for every
     * refresh.
     */
    private Long orderId;

    private CsGetHemaBatchOrderDetailResponse batchDetailResponse;

    private TextView collectTextView;
    /**
     * Read from the "batchId" intent extra and passed to both the collect and the leave-station
     * requests.
     */
    private String batchId;
    /**
     * Set by buildItems from the batch status. It decides what the bottom button does and which
     * request onLocationResult sends.
     */
    private boolean leavingStation = false;
    /**
     * Waybill ids in the same order as the list rows, handed to the order detail screen. It is
     * only rebuilt when a response contains at least one waybill.
     */
    private long[] waybillIds;
    /**
     * Kept so the dialog's cancel and ok actions, which arrive in onItemChecked, can dismiss it.
     */
    private Dialog confirmDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(R.layout.hema_ac_batch);
        getSupportActionBar().hide();
        // Needed so onEvent receives BatchRefreshEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Row actions and the confirm dialog's buttons are both delivered to onItemChecked.
        setSelectionCallback(this);
        setLoading(false);
        collectTextView = (TextView) findViewById(R.id.hema_batch_bottom_collect_tv);

        collectTextView.setOnClickListener(this);
    }

    @Override
    protected void setupData() {
        super.setupData();

        orderId = getIntent().getLongExtra("orderId", 0l);
        batchId = getIntent().getStringExtra("batchId");
        // The loading view stays up until onResponse calls hideLoading.
        showEmptyLoading();
        getDetailModel().fetchBatchDetail(orderId);
    }

    @Override
    protected JsonModel createModel() {
        return new HemaBatchDetailModel();
    }
    protected HemaBatchDetailModel getDetailModel() {
        return (HemaBatchDetailModel)model;
    }

    /**
     * Left empty because the whole list comes from a single detail response, so there is nothing
     * to page.
     */
    @Override
    protected void loadData(boolean isLoadMore, int pageNo) {
    }

    /**
     * Rebuilds the list from scratch each time; a null response gives an empty list. It also sets
     * the top bar title to the store name and sets the button label together with leavingStation.
     */
    private void buildItems() {
        List<Entry> list = new ArrayList<>();

        if ( batchDetailResponse != null ) {

            CsBatchOrder order = batchDetailResponse.getBatchOrder();
            if ( order != null ) {
                topBarView.setEntry(topBarEntry.setTitle2(order.getSotreName()));
                list.add(wrap(order, R.layout.item_hema_batch_content));
                // 状态5时按钮为离站配送，否则为确认揽收
                if ( order.getStatus() != null && 5 == order.getStatus().byteValue() ) {
                    collectTextView.setText("\u79bb\u7ad9\u914d\u9001");
                    leavingStation = true;
                } else {
                    leavingStation = false;
                    collectTextView.setText("\u786e\u8ba4\u63fd\u6536");
                }
            }

            List<CsBatchWaybill> waybills = batchDetailResponse.getWaybills();
            if ( waybills != null && waybills.size() > 0 ) {
                // For example, waybills with ids 11, 12, 13 give {11, 12, 13}, matching the row
                // order.
                waybillIds = new long[waybills.size()];
                for ( int i = 0; i < waybills.size(); i++ ) {
                    waybillIds[i] = waybills.get(i).getWaybillId();
                }
                list.addAll( wrapList( waybills, R.layout.item_hema_batch_order));
            }
        }

        setListData(list, false);
    }

    @Override
    public void onItemChecked(Entry entry, boolean isChecked) {
        super.onItemChecked(entry, isChecked);

        if ( entry != null ) {
            String action = entry.getIntent().getAction();
            if ( !TextUtils.isEmpty(action) && entry instanceof WrapperObj) {
                if ( "com.hema.batch.order.item.click".equals(action) ) {
                    CsBatchWaybill bwl = (CsBatchWaybill) ((WrapperObj) entry).getData();
                    // 点击订单，查看当前订单详情
                    if ( bwl != null && waybillIds != null && waybillIds.length > 0 ) {
                        // If the clicked id is not found, index stays 0 and the detail screen
                        // opens at the first waybill. Clicking id 13 in {11, 12, 13} gives index
                        // 2.
                        int index = 0;
                        for (int i = 0; i < waybillIds.length; i++) {
                            if (waybillIds[i] == bwl.getWaybillId().longValue()) {
                                index = i;
                                break;
                            }
                        }
                        IntentNavigator.openOrderDetail(this, bwl.getWaybillId(), 1, index, waybillIds);
                    }
                } else if ( "com.normal.dia.cancle".equals(action) ) {
                    if ( confirmDialog != null && confirmDialog.isShowing() ) {
                        confirmDialog.dismiss();
                    }
                } else if ( "com.normal.dia.ok".equals(action) ) {
                    if ( confirmDialog != null && confirmDialog.isShowing() ) {
                        confirmDialog.dismiss();
                    }
                    // The dialog is dismissed before the leave request starts, which may still
                    // wait for a location.
                    leaveStationBatch();
                }
            }
        }
    }

    @Override public void onResponse(int requestCode, ApiResponse response, Object data) {
        super.onResponse(requestCode, response, data);

        // Runs for every request code, so any response ends the loading view.
        hideLoading();
        if ( requestCode == LQRequestAction.HEMA_GET_BATCH_DETAIL.getCode() ) {
            // A null result keeps the current list unchanged.
            batchDetailResponse = (CsGetHemaBatchOrderDetailResponse)response.getResult();
            if ( batchDetailResponse != null ) {
                buildItems();
            }

        } else if ( requestCode == LQRequestAction.HEMA_COLLECT_BATCH.getCode() ) {
            toaster.showToast( getString(R.string.msg_collect_success) );
            // Listeners are notified before this screen finishes, so other screens can refresh
            // their batch lists.
            EventBus.getDefault().post(new ValueHolders.BatchChangedEvent());
            finish();
        } else if ( requestCode == LQRequestAction.HEMA_LEAVE_TO_SEND_BATCH.getCode() ) {
            EventBus.getDefault().post(new ValueHolders.BatchChangedEvent());
            finish();
        }
    }

    @Override public void onClick(View view) {
        super.onClick(view);

        int viewId = view.getId();
        if ( viewId == R.id.hema_batch_bottom_collect_tv ) {
            // In leaving-station mode the request waits for the dialog's ok action; in collect
            // mode it is sent immediately.
            if ( leavingStation ) {
                confirmDialog = DialogUtils2.showCenterDialog(this,
                        new NormalDiaEntry().setTitle3("\u662f\u5426\u786e\u8ba4\u79bb\u7ad9\uff1f"),
                        R.layout.dialog_normal, this);
            } else {
                collectBatch();
            }
        }
    }

    @SuppressWarnings("Duplicates")
    private void collectBatch() {
        // When no last fix exists, a listener keyed by hashCode is registered and onLocationResult
        // later sends the request chosen by leavingStation.
        BDLocation location = LocationManager2.getInstance().getLastLocation();
        if ( location != null ) {
            showEmptyLoading();
            getDetailModel().collectBatch(location.getLatitude(), location.getLongitude(), batchId);
        } else {
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    @SuppressWarnings("Duplicates")
    private void leaveStationBatch() {
        BDLocation location = LocationManager2.getInstance().getLastLocation();
        if ( location != null ) {
            showEmptyLoading();
            getDetailModel().leaveToSendBatch(location.getLatitude(), location.getLongitude(), batchId);
        } else {
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    @SuppressWarnings("Duplicates")
    @Override public void onLocationResult(BDLocation l, boolean isSuccess) {
        // If locating fails, the request is still sent with coordinates 0, 0 so the action is not
        // dropped.
        if ( isSuccess && l != null ) {
            if ( !leavingStation ) {
                showEmptyLoading();
                getDetailModel().collectBatch(l.getLatitude(), l.getLongitude(), batchId);
            } else {
                showEmptyLoading();
                getDetailModel().leaveToSendBatch(l.getLatitude(), l.getLongitude(), batchId);
            }

        } else {
            if ( !leavingStation ) {
                showEmptyLoading();
                getDetailModel().collectBatch(0d, 0d, batchId);
            } else {
                showEmptyLoading();
                getDetailModel().leaveToSendBatch(0d, 0d, batchId);
            }
        }
        // Removing the listener after one result stops a later fix from sending the request a
        // second time.
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also removed here in case the screen closes before a location result arrives.
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.BatchRefreshEvent f) {
        if ( f != null ) {
            showEmptyLoading();
            getDetailModel().fetchBatchDetail(orderId);
        }
    }
}
