/*
 * Lets the courier reject a whole waybill, or one SKU of it, with a reason. setupData reads the
 * waybill id and loads its detail, and buildItems shows one row per SKU. A SKU row, or the top
 * bar's right text, records skuId (null means the whole waybill) and opens the reason dialog. The
 * chosen reason is sent with the last known location, or from onLocationResult when there is none.
 * onResponse then posts a change event and either closes the screen or reloads the list.
 */
package com.fennetor.hema;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.hema.HemaWayBillRejectModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsGetHemaWaybillDetailResponse;
import com.fennetor.protocol.hema.CsOperateEnum;
import com.fennetor.protocol.hema.CsWaybillSku;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogUtils2;
import unnamed.LocationCallback;
import unnamed.LocationManager2;
import unnamed.StorageManager;
import unnamed.ValueHolders;

/**
 * 订单拒收界面
 */
public class HemaOrderRejectActivity extends BaseLoadMoreActivity implements LocationCallback {
    /**
     * Set just before the reason dialog opens, and read again when the reject answer arrives.
     */
    private Long skuId = null;          // null表示是整单拒收
    private long waybillId;
    private Dialog dialog;
    private CsGetHemaWaybillDetailResponse detailResponse;
    private List<CsOperateEnum> operateEnums;
    /**
     * Reason held while a location fix is awaited.
     */
    private CsOperateEnum pendingOperate;                   // 处于操作中的操作项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.hema_recycle_base_with_bar);
        getSupportActionBar().hide();
        EventBus.getDefault().register(this);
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
        // The id is read here rather than in onCreate, and defaults to 0 when the extra is
        // missing.
        this.waybillId = getIntent().getLongExtra("id", 0L);
        loadData();
    }

    @Override
    protected JsonModel createModel() {
        return new HemaWayBillRejectModel();
    }

    protected HemaWayBillRejectModel getRejectModel() {
        return (HemaWayBillRejectModel) model;
    }

    private void loadData() {
        showEmptyLoading();
        getRejectModel().fetchWaybillDetail(this.waybillId);
    }

    /**
     * Reloads the SKU list whenever a refresh event is posted while this screen is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.WaybillRefreshEvent marker) {
        if (marker != null) {
            loadData();
        }
    }

    @Override
    protected HemaTopBarEntry createTopBarEntry() {
        return super.createTopBarEntry().setTitle2("商品拒收").setSubtitle("整单拒收");
    }

    /**
     * Left empty because the whole list comes from one detail request in loadData().
     */
    @Override
    protected void loadData(boolean refresh, int pageIndex) {

    }

    private void buildItems() {
        List<Entry> entries = new ArrayList<>();
        if (detailResponse != null) {
            List<CsWaybillSku> waybillSkus = detailResponse.getWaybillSkus();
            if (waybillSkus != null && waybillSkus.size() > 0) {
                Entry entry = new Entry();
                entry.setPosition(R.layout.item_hema_gray_space_8);
                entries.add(entry);
                for (CsWaybillSku sku : waybillSkus) {
                    // SKU statuses 1 and -1 get the already-rejected row; every other status gets
                    // the rejectable row. Each row is followed by the same shared spacer entry.
                    if (sku.getStatus() != null && (1 == sku.getStatus() || -1 == sku.getStatus())) {
                        entries.add(wrap(sku, R.layout.item_hema_have_rejected_product));
                        entries.add(entry);
                    } else {
                        entries.add(wrap(sku, R.layout.item_hema_reject_product));
                        entries.add(entry);
                    }
                }
            }
        }
        setListData(entries, false);
    }

    @Override
    public void onItemChecked(Entry entry, boolean reload) {
        super.onItemChecked(entry, reload);
        if (entry != null) {
            String action = entry.getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.hema.sku.reject.click".equals(action)) {
                    if (entry instanceof WrapperObj) {
                        // The SKU row's data is used as the id of the SKU to reject.
                        this.skuId = (Long) ((WrapperObj) entry).getData();
                        showRejectReasons();
                    }
                } else if ("com.hema.top.bar.right.tv.click".equals(action)) {
                    // Clearing skuId makes the reject apply to the whole waybill.
                    this.skuId = null;
                    showRejectReasons();
                } else if ("com.hema.dia.other.cancle.click".equals(action)) {
                    if (dialog != null && dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                } else if ("com.hema.dia.other.ok.click".equals(action)) {
                    if (dialog != null && dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                    if (entry instanceof WrapperObj) {
                        WrapperObj<Integer> wrapperObj = (WrapperObj<Integer>) entry;
                        Integer index = wrapperObj.getData();
                        // A null index or one past the end of operateEnums only closes the dialog.
                        if (index != null && this.operateEnums != null && this.operateEnums.size() > index) {
                            operate(operateEnums.get(index));
                        }
                    }
                }
            }
        }
    }

    /**
     * Reasons come from the list loaded with (byte) 2. When that list is empty, the enums are
     * fetched and onResponse opens the dialog once they are stored.
     */
    private void showRejectReasons() {
        this.operateEnums = StorageManager.loadHemaWaybillStatus((byte) 2);
        if (operateEnums != null && operateEnums.size() > 0) {
            WrapperObj<List<CsOperateEnum>> wrapperObj = new WrapperObj<>();
            wrapperObj.setData(operateEnums);
            wrapperObj.setTag("请选择拒收原因");
            this.dialog = DialogUtils2.showBottomDialog(this, wrapperObj, R.layout.dialog_hema_select_others_receive_person, this);
        } else {
            showEmptyLoading();
            getRejectModel().fetchWaybillStatusEnums((byte) 0);
        }
    }

    private void operate(CsOperateEnum operate) {
        // Uses the last known location if there is one; otherwise the reason waits in
        // pendingOperate for onLocationResult.
        BDLocation location = LocationManager2.getInstance().getLastLocation();
        if (location != null) {
            showEmptyLoading();
            getRejectModel().rejectWaybill(this.waybillId, this.skuId, operate, location.getLatitude(), location.getLongitude());
        } else {
            this.pendingOperate = operate;
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    @Override
    public void onResponse(int requestCode, ApiResponse response, Object extra) {
        super.onResponse(requestCode, response, extra);
        hideLoading();
        if (requestCode == LQRequestAction.HEMA_GET_WAYBILL_DETAIL.getCode()) {
            this.detailResponse = (CsGetHemaWaybillDetailResponse) response.getResult();
            if (detailResponse != null) {
                buildItems();
            }
        } else if (requestCode == LQRequestAction.HEMA_WAYBILL_REJECT.getCode()) {
            EventBus.getDefault().post(new ValueHolders.WaybillChangedEvent());
            // A whole-waybill reject closes the screen. A single-SKU reject reloads the detail to
            // redraw the rows.
            if (skuId == null) {
                finish();
            } else {
                loadData();
            }
        } else if (requestCode == LQRequestAction.HEMA_GET_WAYBILL_STATUS.getCode()) {
            // The enums have just been stored, so the list is read again. The dialog opens only if
            // it is no longer empty.
            this.operateEnums = StorageManager.loadHemaWaybillStatus((byte) 2);
            if (operateEnums != null && operateEnums.size() > 0) {
                WrapperObj<List<CsOperateEnum>> wrapperObj = new WrapperObj<>();
                wrapperObj.setData(operateEnums);
                wrapperObj.setTag("请选择拒收原因");
                this.dialog = DialogUtils2.showBottomDialog(this, wrapperObj, R.layout.dialog_hema_select_others_receive_person, this);
            }
        }
    }

    @Override
    public void onLocationResult(BDLocation obj, boolean isFirstLoc) {
        // Without a first fix the reject is still sent, with 0, 0 coordinates. The listener is
        // then removed.
        if (isFirstLoc && obj != null) {
            showEmptyLoading();
            getRejectModel().rejectWaybill(this.waybillId, this.skuId, pendingOperate, obj.getLatitude(), obj.getLongitude());
        } else {
            showEmptyLoading();
            getRejectModel().rejectWaybill(this.waybillId, this.skuId, pendingOperate, 0D, 0D);
        }
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocationManager2.getInstance().addListener(hashCode(), this);
        LocationManager2.getInstance().removeListener(hashCode());
    }
}
