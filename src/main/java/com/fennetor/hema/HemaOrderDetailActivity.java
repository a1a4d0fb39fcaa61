/*
 * Shows one waybill's detail screen and runs the courier's actions on it: hold, signing by the
 * receiver, signing by someone else, calling, map navigation and paging through a batch. onCreate
 * reads the waybill id, the batch ids and showType from the intent. setupData asks the detail
 * model for the waybill, and onResponse routes each answer by request code, either rebuilding the
 * list through buildItems or reacting to a hold or a completion. Clicks from rows, bars and
 * dialogs all arrive in onItemChecked, keyed by intent action. The shared fields dialogType,
 * operateEnums, pendingOperate and forced carry the chosen action across the dialog, the
 * status-enum fetch and the asynchronous location callback.
 */
package com.fennetor.hema;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.hema.ItemHemaOrderBottomNotCollectedView;
import com.fennetor.hema.widget.item.hema.ItemHemaOrderBottomSendingView;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.hema.HemaWayBillDetailModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsBatchWaybill;
import com.fennetor.protocol.hema.CsGetHemaWaybillDetailResponse;
import com.fennetor.protocol.hema.CsOperateEnum;
import com.fennetor.protocol.hema.CsWaybillSku;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;
import com.welrotra.FenneTorApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogUtils2;
import unnamed.AppUtils;
import unnamed.IntentNavigator;
import unnamed.LocationCallback;
import unnamed.LocationManager2;
import unnamed.CountdownCallback;
import unnamed.CountdownManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.MapNavigationHelper;
import unnamed.StorageManager;
import unnamed.ValueHolders;
import unnamed.ApiResponse;
import unnamed.ItemCheckListener;

/**
 * 盒马订单详情
 */
public class HemaOrderDetailActivity extends BaseLoadMoreActivity implements LocationCallback, CountdownCallback, ItemCheckListener<Entry> {


    /**
     * Last detail payload. It is null until the detail request answers and is reset to null when
     * paging to another waybill.
     */
    private CsGetHemaWaybillDetailResponse detailResponse;
    private long waybillId;
    private TextView timeText;
    private ImageView statusImage;
    private TextView skuNumText;
    private ItemHemaOrderBottomNotCollectedView notCollectedBottomView;
    private ItemHemaOrderBottomSendingView sendingBottomView;
    /**
     * Picks which bottom bar is inflated: 1 gives the batch bar with paging and 0 gives the
     * sending bar. Read from the "showType" extra, defaulting to 0.
     */
    private int showType = 0;
    /**
     * Zero-based position of waybillId inside ids, shown one-based over ids.length; for example,
     * index 2 of 5 ids shows "3/5".
     */
    private int nowIndex;
    /**
     * Waybill ids of the batch being paged. switchWaybill only reads them when showType is 1.
     */
    private long[] ids;

    private Dialog cancelDialog;                        // 挂起选择原因
    private Dialog selectTypeDialog;                       // 选择送达类型
    private Dialog othersDialog;                           // 选择他人代收
    /**
     * Also decides the branch taken later in onResponse and onLocationResult, so it must be set
     * before a status fetch or a location request starts.
     */
    private int dialogType = 0;                            // 操作类型：挂起=1, 本人签收=2, 他人代收=3, 导航=4
    private List<CsOperateEnum> operateEnums;               // 操作项
    /**
     * Header object taken from detailResponse in buildItems. refreshTime and the location handlers
     * read its deadline, status and coordinates from here.
     */
    private CsBatchWaybill waybill;
    private CsOperateEnum pendingOperate;                   // 处于操作中的操作项
    private boolean forced = false;                         // 是否处于强制完成中
    private Dialog forceDialog;                             // 强制完成提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extras choose the bar type, the batch position and the waybill to load. nowId falls
        // back to 0 when absent.
        this.showType = intent.getIntExtra("showType", 0);
        this.nowIndex = intent.getIntExtra("nowIndex", 0);
        this.waybillId = intent.getLongExtra("nowId", 0L);
        this.ids = intent.getLongArrayExtra("ids");
        init(R.layout.hema_ac_order_detail);
        getSupportActionBar().hide();
        // Registered here and unregistered in onDestroy. The two subscribers below reload the
        // detail whenever a change or refresh event is posted.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupView() {
        super.setupView();
        setLoading(false);
        setSelectionCallback(this);
        // Each ViewStub is inflated at most once, because the null checks stop a repeated
        // setupView from inflating it again. A showType other than 0 or 1 inflates neither bar.
        if (showType == 1 && this.notCollectedBottomView == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.hema_order_bottom_not_collected_vs);
            vs.inflate();
            this.notCollectedBottomView = (ItemHemaOrderBottomNotCollectedView) findViewById(R.id.hema_order_bottom_not_collected_vw);
            notCollectedBottomView.setSelectionListener(this);
            // The page label comes from nowIndex and ids.length; nowIndex 0 with 4 ids gives
            // "1/4".
            notCollectedBottomView.bindPage(wrap(nowIndex + 1 + "/" + ids.length, R.id.hema_batch_waiting_item_wvw));
        } else if (showType == 0 && this.sendingBottomView == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.hema_order_bottom_sending_vs);
            vs.inflate();
            this.sendingBottomView = (ItemHemaOrderBottomSendingView) findViewById(R.id.hema_order_bottom_sending_vw);
            sendingBottomView.setSelectionListener(this);
        }
        this.timeText = (TextView) findViewById(R.id.hema_waybill_time_tv);
        this.skuNumText = (TextView) findViewById(R.id.hema_waybill_sku_num_tv);
        this.statusImage = (ImageView) findViewById(R.id.hema_waybill_status_iv);
    }

    @Override
    protected void setupData() {
        super.setupData();
        loadDetail();
    }

    /**
     * Shows the loading state and requests the detail for the current waybillId. The answer comes
     * back in onResponse under HEMA_GET_WAYBILL_DETAIL.
     */
    private void loadDetail() {
        showEmptyLoading();
        getDetailModel().fetchWaybillDetail(waybillId);
    }

    @Override
    protected JsonModel createModel() {
        return new HemaWayBillDetailModel();
    }

    protected HemaWayBillDetailModel getDetailModel() {
        return (HemaWayBillDetailModel) model;
    }

    /**
     * Left empty because the detail is not paged; all loading goes through loadDetail.
     */
    @Override
    protected void loadData(boolean refresh, int nextPage) {

    }

    @Override
    protected HemaTopBarEntry createTopBarEntry() {
        // Only the sending view (showType 0) gets the phone icon in the top bar.
        if (showType == 0) {
            return super.createTopBarEntry().setTitle2("订单详情")
                    .setLeftIcon(R.drawable.hema_waybill_phone_icon);
        } else {
            return super.createTopBarEntry().setTitle2("订单详情");
        }
    }

    /**
     * 刷新送达时间
     */
    private void refreshTime() {
        // A null status hides the label, and so do statuses -1, 7 and 8 (cancelled, hold and
        // rejected, as buildItems labels them). The text is still computed either way.
        if (waybill != null && waybill.getLatestArrvieTime() != null) {
            if (waybill.getStatus() != null && -1 != waybill.getStatus() && 7 != waybill.getStatus()
                    && 8 != waybill.getStatus()) {
                this.timeText.setVisibility(View.VISIBLE);
            } else {
                this.timeText.setVisibility(View.GONE);
            }
            // Minutes are truncated by integer division. 1,799,000 ms left shows 29 minutes left.
            // A diff from 0 to 59,999 ms shows 0. A diff of -90,000 ms shows overdue by 1 minute.
            long diff = waybill.getLatestArrvieTime() - System.currentTimeMillis();
            if (diff >= 0L) {
                this.timeText.setText("剩" + diff / 60000L + "分钟");
                this.timeText.setTextColor(getResources().getColor(R.color.hema_queuing_name_color));
            } else {
                this.timeText.setTextColor(getResources().getColor(R.color.bar_text_color));
                this.timeText.setText("超时" + diff * -1L / 60000L + "分钟");
            }
        } else {
            this.timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Turns detailResponse into list rows: the SKU block framed by gray spacers, an optional
     * remark, the basic-info row and, for statuses -1, 7 or 8, a status row. It also updates the
     * header and the sending bar. With a null detailResponse it posts an empty list, which is how
     * switchWaybill clears the screen.
     */
    private void buildItems() {
        List<Entry> entries = new ArrayList<>();
        if (detailResponse != null) {
            // These two spacer entries are shared and added many times as separators.
            Entry entry1 = new Entry();
            entry1.setPosition(R.layout.item_hema_gray_space_8);
            Entry entry2 = new Entry();
            entry2.setPosition(R.layout.item_white_space_4);

            // 头部信息
            this.waybill = detailResponse.getWaybill();
            if (waybill != null) {
                this.skuNumText.setText("共" + waybill.getSkuNum() + "件");
                // refreshTime sets the label first. For a non-null status, the branch below then
                // sets the label's visibility again.
                refreshTime();
                // 状态展示
                if (waybill.getStatus() != null) {
                    // 挂起
                    if (7 == waybill.getStatus()) {
                        timeText.setVisibility(View.GONE);
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.drawable.hema_order_hold_icon);
                    } else if (8 == waybill.getStatus()) {
                        // 拒收
                        timeText.setVisibility(View.GONE);
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.drawable.hema_have_rejected_icon);
                        // The sending bar is hidden for status 8 and for -1, and only when it was
                        // inflated.
                        if (showType == 0 && this.sendingBottomView != null) {
                            this.sendingBottomView.setVisibility(View.GONE);
                        }
                    } else if (-1 == waybill.getStatus()) {
                        // 取消
                        timeText.setVisibility(View.GONE);
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.drawable.hema_have_cancled_icon);
                        if (showType == 0 && this.sendingBottomView != null) {
                            this.sendingBottomView.setVisibility(View.GONE);
                        }
                    } else {
                        timeText.setVisibility(View.VISIBLE);
                        statusImage.setVisibility(View.GONE);
                    }
                }
            }

            // 中间商品列表
            List<CsWaybillSku> waybillSkus = detailResponse.getWaybillSkus();
            if (waybillSkus != null && waybillSkus.size() > 0) {
                entries.add(entry1);
                for (CsWaybillSku waybillSku : waybillSkus) {
                    if (waybillSku != null && waybillSku.getStatus() != null) {
                        // SKU statuses 1 and -1 use the rejected-product row followed by a gray
                        // spacer. Every other status uses the normal row with a white spacer.
                        if (1 == waybillSku.getStatus() || -1 == waybillSku.getStatus()) {
                            entries.add(wrap(waybillSku, R.layout.item_hema_have_rejected_product));
                            entries.add(entry1);
                            continue;
                        } else {
                            entries.add(wrap(waybillSku, R.layout.item_hema_order_product));
                            entries.add(entry2);
                            continue;
                        }
                    }
                    // Reached only for a null SKU or a null status, which falls back to the normal
                    // product row.
                    entries.add(wrap(waybillSku, R.layout.item_hema_order_product));
                    entries.add(entry2);
                }
                entries.add(entry1);
            }

            if (waybill != null && !TextUtils.isEmpty(waybill.getOrderRemark())) {
                WrapperObj<String> wrapperObj = new WrapperObj<>();
                // The remark is inserted into the hema_remark format string.
                wrapperObj.setData(String.format(getString(R.string.hema_remark), waybill.getOrderRemark()));
                wrapperObj.setPosition(R.layout.item_hema_order_remark);
                entries.add(wrapperObj);
                entries.add(entry1);
            }

            // 底部可完成sku数量
            if (waybill != null && showType == 0 && this.sendingBottomView != null) {
                // The sending bar receives, wrapped as the entry it binds, the number of SKUs that
                // can still be completed.
                WrapperObj<Integer> wrapperObj3 = new WrapperObj<>();
                wrapperObj3.setData(waybill.getCanDoneNum());
                this.sendingBottomView.setEntry(wrapperObj3);
            }

            // 订单详细信息
            entries.add(wrap(detailResponse, R.layout.item_hema_order_basic_info_view));

            // 订单状态
            if (waybill != null && waybill.getStatus() != null && (-1 == waybill.getStatus() || 7 == waybill.getStatus() || 8 == waybill.getStatus())) {
                entries.add(wrap(waybill, R.layout.item_hema_order_status));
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
                // 拒收模块的回调
                if ("com.hema.order.detail.reject.item.click".equals(action)) {
                    IntentNavigator.openOrderReject(this, waybillId);
                } else if ("com.hema.top.bar.right1.click".equals(action)) {
                    if (waybill != null) {
                        setCallNumber(waybill.getReceiverPhone());
                    }
                } else if ("com.hema.waybill.last.click".equals(action)) {
                    // switchWaybill ignores indexes out of range, so on the first or last waybill
                    // these clicks do nothing.
                    switchWaybill(this.nowIndex - 1);
                } else if ("com.hema.waybill.next.click".equals(action)) {
                    switchWaybill(this.nowIndex + 1);
                } else if ("com.hema.order.detail.hold.item.click".equals(action)) {
                    holdOrder();
                } else if ("com.hema.order.detail.finish.item.click".equals(action)) {
                    // Opens the receive-type chooser. Its self, others and cancel buttons return
                    // as the dia.select.type actions handled below.
                    this.selectTypeDialog = DialogUtils2.showCenterDialog(
                            this, new Entry(), R.layout.dialog_hema_select_receive_type, this
                    );
                } else if ("com.hema.dia.select.type.others.click".equals(action)) {
                    if (selectTypeDialog != null && selectTypeDialog.isShowing()) {
                        this.selectTypeDialog.dismiss();
                    }
                    finishOthers();
                } else if ("com.hema.dia.select.type.self.click".equals(action)) {
                    if (selectTypeDialog != null && selectTypeDialog.isShowing()) {
                        this.selectTypeDialog.dismiss();
                    }
                    finishSelf();
                } else if ("com.hema.dia.select.type.cancle.click".equals(action)) {
                    if (selectTypeDialog != null && selectTypeDialog.isShowing()) {
                        this.selectTypeDialog.dismiss();
                    }
                } else if ("com.hema.dia.other.cancle.click".equals(action)) {
                    // Closes whichever reason dialog is open: dialogType 1 means the hold reasons,
                    // 3 means the other-receiver list.
                    if (dialogType == 1 && cancelDialog != null && cancelDialog.isShowing()) {
                        this.cancelDialog.dismiss();
                    } else if (dialogType == 3 && othersDialog != null && othersDialog.isShowing()) {
                        this.othersDialog.dismiss();
                    }
                } else if ("com.hema.dia.other.ok.click".equals(action)) {
                    if (dialogType == 1 && cancelDialog != null && cancelDialog.isShowing()) {
                        this.cancelDialog.dismiss();
                    } else if (dialogType == 3 && othersDialog != null && othersDialog.isShowing()) {
                        this.othersDialog.dismiss();
                    }
                    // The ok entry carries the chosen index into operateEnums. A null index or one
                    // past the end is ignored. For the other-receiver list the index counts after
                    // the removed first item, because that trimmed list is what the dialog showed.
                    if (entry instanceof WrapperObj) {
                        WrapperObj<Integer> wrapperObj = (WrapperObj<Integer>) entry;
                        Integer index = wrapperObj.getData();
                        if (index != null && this.operateEnums != null && this.operateEnums.size() > index) {
                            if (dialogType == 1) {
                                // Hold reasons go through operate, which accepts any last
                                // location. Other-receiver completion goes through
                                // operateWithLocation, which wants a recent fix near the address.
                                operate(operateEnums.get(index));
                            } else if (dialogType == 3) {
                                operateWithLocation(operateEnums.get(index), false);
                            }
                        }
                    }
                } else if ("com.hema.force.dia.force".equals(action)) {
                    if (forceDialog != null && forceDialog.isShowing()) {
                        this.forceDialog.dismiss();
                    }
                    // "Force" retries the pending completion with forced set to true; "continue"
                    // retries it with false. The assignment also updates the field, which
                    // onLocationResult reads if a fresh fix is needed.
                    operateWithLocation(pendingOperate, forced = true);
                } else if ("com.hema.force.dia.continue".equals(action)) {
                    if (forceDialog != null && forceDialog.isShowing()) {
                        this.forceDialog.dismiss();
                    }
                    operateWithLocation(pendingOperate, forced = false);
                } else if ("com.hema.force.dia.close".equals(action)) {
                    if (forceDialog != null && forceDialog.isShowing()) {
                        this.forceDialog.dismiss();
                    }
                } else if ("com.map.navigation".equals(action)) {
                    navigate();
                }
            }
        }
    }

    // 处理操作（挂起）
    private void operate(CsOperateEnum operate) {
        // Sends the hold at once using the last known location. Without one, it stores the reason
        // in pendingOperate and waits for onLocationResult, which sends it because dialogType is
        // 1.
        BDLocation location = LocationManager2.getInstance().getLastLocation();
        if (location != null) {
            showEmptyLoading();
            getDetailModel().hangUpWaybill(waybillId, location.getLatitude(), location.getLongitude(), operate);
        } else {
            this.pendingOperate = operate;
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    // 处理操作（完成）
    private void operateWithLocation(CsOperateEnum operate, boolean forced) {
        this.forced = forced;
        this.pendingOperate = operate;
        boolean next = false;
        // If there is no usable fix, or the fix is more than 500 m from the address, a fresh
        // location is requested and onLocationResult sends the completion with whatever it gets.
        // waybill must already be loaded, because its coordinates are read here.
        BDLocation location = LocationManager2.getInstance().getValidLocation(30);
        if (location != null) {
            // 判断用户与要送货的距离是否大于500米
            double distance = AppUtils.distanceKm(location.getLatitude(), location.getLongitude(),
                    waybill.getLatitude(), waybill.getLongitude()) * 1000;
            // Example: a distance of 0.42 km becomes 420 m and is sent now; 0.65 km becomes 650 m
            // and triggers a new lookup.
            if (distance <= 500) {
                showEmptyLoading();
                getDetailModel().finishWaybill(waybillId, location.getLatitude(), location.getLongitude(), pendingOperate, forced);
            } else {
                next = true;
            }
        } else {
            next = true;
        }
        if (next) {
            showLoadingWithText("定位中...");
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    // 本人签收
    private void finishSelf() {
        // Self-signing uses the first entry of the list loaded with (byte) 1. If that list is
        // missing or empty, the status enums are fetched, and onResponse resumes the flow through
        // dialogType 2.
        dialogType = 2;
        operateEnums = StorageManager.loadHemaWaybillStatus((byte) 1);
        if (operateEnums != null && operateEnums.size() > 0) {
            operateWithLocation(operateEnums.get(0), false);
        } else {
            showEmptyLoading();
            getDetailModel().fetchWaybillStatusEnums((byte) 0);
        }
    }

    // 他人代收
    private void finishOthers() {
        dialogType = 3;
        operateEnums = StorageManager.loadHemaWaybillStatus((byte) 1);
        if (operateEnums != null && operateEnums.size() > 0) {
            WrapperObj<List<CsOperateEnum>> wrapperObj = new WrapperObj<>();
            // Drops the first entry, the one finishSelf uses, so the dialog lists only the other
            // receivers. This changes the very list held in operateEnums, which the ok handler
            // indexes.
            operateEnums.remove(0);
            wrapperObj.setData(operateEnums);
            this.othersDialog = DialogUtils2.showBottomDialog(
                    this, wrapperObj, R.layout.dialog_hema_select_others_receive_person, this
            );
        } else {
            showEmptyLoading();
            getDetailModel().fetchWaybillStatusEnums((byte) 0);
        }
    }

    // 挂起订单
    private void holdOrder() {
        // Hold reasons come from the list loaded with (byte) 3. dialogType 1 lets the dialog
        // buttons and a later status fetch continue the hold flow.
        this.operateEnums = StorageManager.loadHemaWaybillStatus((byte) 3);
        dialogType = 1;
        if (operateEnums != null && operateEnums.size() > 0) {
            WrapperObj<List<CsOperateEnum>> wrapperObj = new WrapperObj<>();
            wrapperObj.setData(operateEnums);
            wrapperObj.setTag("请选择挂起原因");
            this.cancelDialog = DialogUtils2.showBottomDialog(
                    this, wrapperObj, R.layout.dialog_hema_select_others_receive_person, this
            );
        } else {
            showEmptyLoading();
            getDetailModel().fetchWaybillStatusEnums((byte) 0);
        }
    }

    // 切换订单
    private void switchWaybill(int index) {
        // Only batch mode pages. Indexes outside 0 to ids.length-1 are ignored, such as -1 from
        // the first waybill or ids.length from the last.
        if (showType != 1 || ids == null || index >= ids.length || index < 0) {
            return;
        }
        this.nowIndex = index;
        this.waybillId = ids[nowIndex];
        // Clearing both fields makes buildItems post an empty list. It also makes refreshTime hide
        // the label on ticks until the new detail arrives.
        this.detailResponse = null;
        this.waybill = null;
        buildItems();
        if (this.notCollectedBottomView != null) {
            this.notCollectedBottomView.bindPage(wrap(nowIndex + 1 + "/" + ids.length,
                    R.id.hema_batch_waiting_item_wvw));
        }
        loadDetail();
    }

    @Override
    public void onResponse(int requestCode, ApiResponse response, Object extra) {
        super.onResponse(requestCode, response, extra);
        hideLoading();
        if (requestCode == LQRequestAction.HEMA_GET_WAYBILL_DETAIL.getCode()) {
            this.detailResponse = (CsGetHemaWaybillDetailResponse) response.getResult();
            if (this.detailResponse != null) {
                buildItems();
            }
        } else if (requestCode == LQRequestAction.HEMA_WAYBILL_DONE.getCode()) {
            toaster.showToast(getString(R.string.msg_done_success));
            FenneTorApp.getInstance().playVoice(getString(R.string.msg_done_success));
            IntentNavigator.openMain(this);
        } else if (requestCode == LQRequestAction.HEMA_GET_WAYBILL_STATUS.getCode()) {
            // The enums were just stored, so the list is reloaded and the flow paused in
            // holdOrder, finishSelf or finishOthers continues. If the list is still empty, nothing
            // more happens.
            if (dialogType == 1) {
                this.operateEnums = StorageManager.loadHemaWaybillStatus((byte) 3);
                if (operateEnums != null && operateEnums.size() > 0) {
                    WrapperObj<List<CsOperateEnum>> wrapperObj = new WrapperObj<>();
                    wrapperObj.setData(operateEnums);
                    wrapperObj.setTag("请选择挂起原因");
                    this.cancelDialog = DialogUtils2.showBottomDialog(
                            this, wrapperObj, R.layout.dialog_hema_select_others_receive_person, this
                    );
                }
            } else if (dialogType == 2) {
                operateEnums = StorageManager.loadHemaWaybillStatus((byte) 1);
                if (operateEnums != null && operateEnums.size() > 0) {
                    operateWithLocation(operateEnums.get(0), false);
                }
            } else if (dialogType == 3) {
                operateEnums = StorageManager.loadHemaWaybillStatus((byte) 1);
                if (operateEnums != null && operateEnums.size() > 0) {
                    WrapperObj<List<CsOperateEnum>> wrapperObj = new WrapperObj<>();
                    operateEnums.remove(0);
                    wrapperObj.setData(operateEnums);
                    this.othersDialog = DialogUtils2.showBottomDialog(
                            this, wrapperObj, R.layout.dialog_hema_select_others_receive_person, this
                    );
                }
            }
        } else if (requestCode == LQRequestAction.HEMA_WAYBILL_HANG_UP.getCode()) {
            toaster.showToast(getString(R.string.msg_hungup_success));
            // This activity subscribes to the same event, so posting it also reloads this detail.
            EventBus.getDefault().post(new ValueHolders.WaybillChangedEvent());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Ticks arrive through onTick. The registration key is hashCode, the same key used with
        // the location manager.
        CountdownManager.getInstance().register(hashCode(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the countdown, EventBus and location registrations made by this screen.
        CountdownManager.getInstance().unregister(hashCode());
        EventBus.getDefault().unregister(this);
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override
    public void onTick() {
        // Routes the tick through postMessage; handle matches the same what value and refreshes
        // the remaining-time label.
        postMessage(111);
    }

    @Override
    public void handle(Message msg) {
        super.handle(msg);
        if (msg.what == 111) {
            refreshTime();
        }
    }

    /**
     * Reloads the detail on the main thread whenever any waybill change is posted, including the
     * one this screen posts after a hold.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.WaybillChangedEvent marker) {
        if (marker != null) {
            loadDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.WaybillRefreshEvent marker) {
        if (marker != null) {
            loadDetail();
        }
    }

    @Override
    public void onLocationResult(BDLocation obj, boolean isFirstLoc) {
        if (isFirstLoc && obj != null) {
            if (dialogType == 1) {
                showEmptyLoading();
                getDetailModel().hangUpWaybill(waybillId, obj.getLatitude(), obj.getLongitude(),
                        pendingOperate);
            } else if (dialogType == 4) {
                // Navigation needs both waybill coordinates; if either is null, nothing happens.
                if (this.waybill != null && this.waybill.getLongitude() != null && this.waybill.getLatitude() != null) {
                    MapNavigationHelper.navigate(this, new LatLng(obj.getLatitude(), obj.getLongitude()),
                            new LatLng(this.waybill.getLatitude(), this.waybill.getLongitude()));
                }
            } else {
                showEmptyLoading();
                hideLoading();
                // 已完成
                getDetailModel().finishWaybill(waybillId, obj.getLatitude(), obj.getLongitude(), pendingOperate, forced);
            }
        } else {
            if (dialogType == 1) {
                showEmptyLoading();
                getDetailModel().hangUpWaybill(waybillId, 0D, 0D, pendingOperate);
            } else if (dialogType == 4) {
                toaster.showToast(getString(R.string.locating_failed));
            } else {
                showEmptyLoading();
                hideLoading();
                // 已完成
                getDetailModel().finishWaybill(waybillId, 0D, 0D, pendingOperate, forced);
            }
        }
        LocationManager2.getInstance().removeListener(hashCode());
    }

    /**
     * Always asks for a fresh location rather than using the last one. The route opens from
     * onLocationResult under dialogType 4.
     */
    private void navigate() {
        dialogType = 4;
        LocationManager2.getInstance().addListener(hashCode(), this);
        LocationManager2.getInstance().requestLocation();
    }

    @Override
    public void onServerError(int requestCode, ApiResponse data, Object carrier) {
        super.onServerError(requestCode, data, carrier);
        if (requestCode == LQRequestAction.HEMA_WAYBILL_DONE.getCode() && data.getArg() == 1) {
            this.forceDialog = DialogUtils2.showBottomDialog(
                    this, new Entry(), R.layout.dialog_hema_force_done, this
            );
        }
    }
}
