/*
 * Shows the in-progress work list: batch orders with status 4 or 5, then the delivering waybills,
 * with status 7 waybills placed last under a separator row. Each search, collect or leave-to-send
 * action needs a position. A cached fix is used at once. Otherwise the code stores locateMode
 * (and, for batch actions, batchId), registers for a location callback, and onLocationResult sends
 * the matching request, using 0.0, 0.0 if locating fails. onResponse rebuilds the list from a
 * search result or reloads after a batch action, and countdown ticks re-request location and check
 * deadlines.
 */
package com.fennetor.hema.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.fennetor.entity.NormalDiaEntry;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.hema.HemaWokListModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsBatchOrder;
import com.fennetor.protocol.hema.CsBatchWaybill;
import com.fennetor.protocol.hema.CsHemaDealSearchResponse;
import com.fennetor.ptr.BaseLoadMoreFragment;
import com.fennetor.ptr.Entry;
import com.welrotra.FenneTorApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.CountdownCallback;
import unnamed.CountdownManager;
import unnamed.DialogUtils2;
import unnamed.IntentNavigator;
import unnamed.LocationCallback;
import unnamed.LocationManager2;
import unnamed.MapNavigationHelper;
import unnamed.ItemCheckListener;
import unnamed.ValueHolders;
import unnamed.ApiResponse;

/**
 * Location, countdown and location-listener registrations are all keyed by this fragment's
 * hashCode, so every add and remove must use the same key.
 */
public class HemaOrderWorkListFragment extends BaseLoadMoreFragment implements LocationCallback, CountdownCallback,
        ItemCheckListener<Entry> {

    /**
     * 回调值
     */
    private CsHemaDealSearchResponse dealSearchResponse;

    /**
     * 总运单数
     */
    private int totalWaybillNum = 0;

    /**
     * 定位类型：1:初始化，2：点击收货，3：绑定离站，4：导航
     */
    private int locateMode = 0;

    /**
     * Holds the batch id while a mode 2 or 3 fix is pending, or while the leave-station dialog
     * waits for its ok button; onLocationResult skips modes 2 and 3 while it is empty.
     */
    private String batchId = "";

    /**
     * Set from the clicked waybill's coordinates just before a mode 4 fix; onLocationResult
     * navigates from that fix to this point.
     */
    private LatLng destination;

    /**
     * Kept so the dialog's own cancel and ok actions, which arrive through onItemChecked, can
     * dismiss it.
     */
    private Dialog dialog;

    /**
     * Tick counter for onTick; starting from 1, the first location refresh comes on the 29th tick
     * and then every 30 ticks.
     */
    private int refreshCount = 1;

    /**
     * 创建业务层的model
     */
    @Override
    protected JsonModel createModel() {
        // getModel casts jsonModel back to HemaWokListModel, so the type created here and the cast
        // must stay in step.
        return new HemaWokListModel();
    }

    /**
     * 在createModel之后进行创建获取，得到相应的业务层的model
     */
    protected HemaWokListModel getModel() {
        return (HemaWokListModel) jsonModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the shared recycler layout; mContainerView, filled by init, is returned as the
        // root view.
        init(R.layout.hema_recycle_base, container);
        return mContainerView;
    }



    /**
     * 初始化
     */
    @Override
    protected void setupView(View v) {
        super.setupView(v);
        // Registers for item clicks, event bus events and countdown ticks; onDestroy undoes the
        // event bus and countdown registrations with the same hashCode key.
        setSelectionCallback(this);
        setLoading(false);
        EventBus.getDefault().register(this);
        CountdownManager.getInstance().register(hashCode(), this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData(boolean isFirst, int page) {
        // isFirst and page are ignored: every load fetches the whole dealing list again, either
        // from the cached fix or through a mode 1 fix.
        loadWithLocation();
    }

    /**
     * 此处为加载处理数据
     */
    @Override
    protected void sendRequest() {
        super.sendRequest();
        loadWithLocation();
    }


    /**
     * 根据条目上所设置的不同的点击事件，进行页面的跳转及数据的处理等
     */
    @Override
    public void onItemChecked(Entry entry, boolean isClick) {
        // The action string on the entry's intent picks the branch; only the last group of batch
        // actions passes through isClickAllowed, so the other actions run on every click.
        super.onItemChecked(entry, isClick);
        if (entry != null) {
            Intent intent = entry.getIntent();
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.hema.sending.order.item.click".equals(action)) {
                    if (entry instanceof WrapperObj) {
                        WrapperObj esd = (WrapperObj) entry;
                        // The payload type depends on the action: item-click and navigation
                        // entries carry a CsBatchWaybill, phone entries a String, and the batch
                        // buttons a CsBatchOrder.
                        CsBatchWaybill waybill = (CsBatchWaybill) esd.getData();
                        if (waybill != null) {
                            IntentNavigator.openOrderDetail(getHostActivity(), waybill.getWaybillId());
                        }
                    }
                    //点击地图效果
                } else if ("com.map.navigation".equals(action)) {
                    if (entry instanceof WrapperObj) {
                        WrapperObj esd = (WrapperObj) entry;
                        CsBatchWaybill waybill = (CsBatchWaybill) esd.getData();
                        // Both coordinates are required; a waybill missing either one is ignored
                        // without a message.
                        if (waybill != null && waybill.getLatitude() != null && waybill.getLongitude() != null) {
                            destination = new LatLng(waybill.getLatitude(), waybill.getLongitude());
                            locateForNavigation();
                        }
                    }
                    //点击弹出框取消效果
                } else if ("com.normal.dia.cancle".equals(action)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    //点击弹出框 确定按钮效果
                } else if ("com.normal.dia.ok".equals(action)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Uses the batchId stored when the leave-to-send click opened this dialog, not
                    // anything from the ok entry itself.
                    leaveToSend(batchId);
                } else if ("com.call.phone.num".equals(action)) {
                    if (entry instanceof WrapperObj) {
                        WrapperObj esd = (WrapperObj) entry;
                        String phoneNum = (String) esd.getData();
                        prepareCall(phoneNum);
                    }
                } else {
                    //防止重复不停点击
                    if (entry instanceof WrapperObj && isClickAllowed()) {
                        WrapperObj esd = (WrapperObj) entry;
                        CsBatchOrder bachOrder = (CsBatchOrder) esd.getData();
                        if (bachOrder != null) {
                            if ("com.hema.waiting.item.click".equals(action)) {
                                IntentNavigator.openBatchDetail(getHostActivity(), bachOrder.getOrderId(), bachOrder.getBatchId());
                                // 点击配送，跳转到详情页面
                            } else if ("com.hema.collected.item.click".equals(action)) {
                                IntentNavigator.openBatchDetail(getHostActivity(), bachOrder.getOrderId(), bachOrder.getBatchId());
                            } else if ("com.hema.waiting.sure.collect.click".equals(action)) {
                                // Collecting starts immediately, while leave-to-send below first
                                // asks for confirmation.
                                collectBatch(bachOrder.getBatchId());
                            } else if ("com.hema.collected.leave.to.send.click".equals(action)) {
                                // Stored before the dialog opens because the ok handler reads the
                                // field rather than the entry.
                                batchId = bachOrder.getBatchId();
                                NormalDiaEntry wrapperObject = new NormalDiaEntry();
                                wrapperObject.setTitle3("是否确认离站？");
                                dialog = DialogUtils2.showCenterDialog(getContext(), wrapperObject, R.layout.dialog_normal, this);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Navigation always asks for a fresh fix instead of using a cached one, because the route
     * origin comes from onLocationResult.
     */
    private void locateForNavigation() {
        locateMode = 4;
        LocationManager2.getInstance().addListener(hashCode(), this);
        LocationManager2.getInstance().requestLocation();
    }

    /**
     * 按当前位置请求处理中的订单，无位置时先定位
     */
    private void loadWithLocation() {
        // With a cached fix the search is sent at once; otherwise mode 1 makes onLocationResult
        // send it, with 0.0, 0.0 coordinates if locating fails.
        BDLocation location = LocationManager2.getInstance().getLocation();
        if (location != null) {
            showDefaultLoading();
            getModel().fetchDealingOrders(location.getLatitude(), location.getLongitude());
        } else {
            locateMode = 1;
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    private void collectBatch(String batchId) {
        // Uses getLastLocation, unlike loadWithLocation, which uses getLocation.
        BDLocation location = LocationManager2.getInstance().getLastLocation();
        // Same pattern as loadWithLocation under mode 2; batchId is copied into the field so the
        // location callback can resend it.
        if (location != null) {
            showDefaultLoading();
            getModel().collectBatch(location.getLatitude(), location.getLongitude(), batchId);

        } else {
            locateMode = 2;
            this.batchId = batchId;
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    /**
     * 绑定离站
     */
    private void leaveToSend(String batchId) {
        // Mode 3 variant of the same pattern, reached only from the dialog's ok button.
        BDLocation location = LocationManager2.getInstance().getLastLocation();
        if (location != null) {
            showDefaultLoading();
            getModel().leaveToSendBatch(location.getLatitude(), location.getLongitude(), batchId);

        } else {
            locateMode = 3;
            this.batchId = batchId;
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    /**
     * 对收货配送完成以及其他的业务处理的数据进行在处理，刷新列表
     */
    private void buildList() {
        // The list and the waybill total are rebuilt from scratch on each search result, so
        // repeated responses do not accumulate rows or counts.
        List<Entry> list = new ArrayList<Entry>();
        WrapperObj waybillWrapper = null;
        List<CsBatchOrder> batchOrders = null;
        int seqNum = 1;
        totalWaybillNum = 0;
        if (dealSearchResponse != null) {
            // This single gray spacer Entry instance is appended after many rows, so the same
            // object appears at several list positions.
            Entry entry = new Entry();
            entry.setPosition(R.layout.item_hema_gray_space_8);
             batchOrders = dealSearchResponse.getBatchOrders();
            if (batchOrders != null && batchOrders.size() > 0) {
                for (CsBatchOrder batchOrder : batchOrders) {
                    if (batchOrder == null) {
                        continue;
                    }
                    // Summed for every element, whatever its status.
                    totalWaybillNum += batchOrder.getWaybillNum();
                    // Only status 4 (waiting layout) and status 5 (collected layout) produce rows;
                    // any other or null status adds no row, although its waybillNum was already
                    // counted.
                    if (batchOrder.getStatus() != null) {
                        if (4 == batchOrder.getStatus().byteValue()) {
                            list.add(wrap(batchOrder, R.layout.item_hema_order_waiting));
                            list.add(entry);
                        } else if (5 == batchOrder.getStatus().byteValue()) {
                            list.add(wrap(batchOrder, R.layout.item_hema_order_collected));
                            list.add(entry);
                        }
                    }
                }
            }
            // Waybills are split in two passes so that status 7 ones come after all the others,
            // while each group keeps the server's order.
            List<CsBatchWaybill> waybills = dealSearchResponse.getWaybills();
            if (waybills != null && waybills.size() > 0) {
                // 配送运单总量
                totalWaybillNum += waybills.size();
                List<CsBatchWaybill> sendingList = new ArrayList<>();
                List<CsBatchWaybill> holdList = new ArrayList<>();
                for (CsBatchWaybill csBatchWaybill : waybills) {
                    if (7 != csBatchWaybill.getStatus().byteValue()) {
                        sendingList.add(csBatchWaybill);
                    } else {
                        holdList.add(csBatchWaybill);
                    }
                }


                // Levels number the waybill rows 1, 2, 3 and so on, continuing from the sending
                // group into the held group.
                for (int i = 0; i < sendingList.size(); i++) {
                    waybillWrapper = wrap(sendingList.get(i), R.layout.item_hema_order_sending);
                    waybillWrapper.setLevel(seqNum);
                    seqNum++;
                    list.add(waybillWrapper);
                    // Example with two sending waybills and one held one: rows are sending 1,
                    // spacer, sending 2, hold separator, held 3, spacer; the spacer after the last
                    // sending row is dropped only when a held group follows.
                    if (holdList == null || holdList.size() == 0 || i != sendingList.size() - 1) {
                        list.add(entry);
                    }


                }
                if (holdList != null && holdList.size() > 0) {
                    Entry holdSpaceEntry = new Entry();
                    holdSpaceEntry.setPosition(R.layout.item_hema_order_hold_space);
                    list.add(holdSpaceEntry);
                }
                for (CsBatchWaybill holdWaybill : holdList) {
                    waybillWrapper = wrap(holdWaybill, R.layout.item_hema_order_sending);
                    waybillWrapper.setLevel(seqNum);
                    seqNum++;
                    list.add(waybillWrapper);
                    list.add(entry);
                }
            }
        }
        // The total is then posted as an IntHolder; for example, batch orders with waybillNum 3
        // and 2 plus 4 waybills give 3 + 2 + 4 = 9.
        setListData(list, false);

        //利用通知传递需要在下一层所需要设置内容，使得在下一层进行数据的接收及进行处理
        EventBus.getDefault().post(new ValueHolders.IntHolder(totalWaybillNum));
    }

    @Override
    public void onResponse(int action, ApiResponse apiResponse, Object object) {
        super.onResponse(action, apiResponse, object);
        hideLoading();
        // A search result replaces dealSearchResponse even when it is null; a null result leaves
        // the shown list unchanged, but onTick then has no deadlines to check.
        if (action == LQRequestAction.HEMA_DEAL_SEARCH.getCode()) {
            dealSearchResponse = (CsHemaDealSearchResponse) apiResponse.getResult();
            if (dealSearchResponse != null) {
                buildList();
            }
        } else if (action == LQRequestAction.HEMA_COLLECT_BATCH.getCode()) {
            // A successful collect shows a toast and then reloads; leave-to-send reloads without a
            // toast.
            messageHelper.showToast(getString(R.string.msg_collect_success));
            loadWithLocation();
        } else if (action == LQRequestAction.HEMA_LEAVE_TO_SEND_BATCH.getCode()) {
            loadWithLocation();
        }
    }

    /**
     * 事件回调，刷新操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.BatchChangedEvent e) {
        // Any batch change event reloads the whole list through the location path.
        if (e != null) {
            loadWithLocation();
        }
    }

    /**
     * 事件线程切换为主线程，可以更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.IndexHolder e) {
        // Reloads only when the posted index is 3; any other value is ignored.
        if (e != null && e.getValue() == 3) {
            loadWithLocation();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any location listener still registered under this key, alongside the event bus and
        // countdown registrations made in setupView.
        LocationManager2.getInstance().removeListener(hashCode());
        CountdownManager.getInstance().unregister(hashCode());
    }

    @Override
    public void onLocationResult(BDLocation bdLocation, boolean success) {
        // A fix counts only when success is true and the location is non-null; anything else goes
        // to the failure branch.
        if (success && bdLocation != null) {
            if (locateMode == 1) {
                showDefaultLoading();
                getModel().fetchDealingOrders(bdLocation.getLatitude(), bdLocation.getLongitude());
            } else if (locateMode == 2 && !TextUtils.isEmpty(batchId)) {
                showDefaultLoading();
                getModel().collectBatch(bdLocation.getLatitude(), bdLocation.getLongitude(), batchId);
            } else if (locateMode == 3 && !TextUtils.isEmpty(batchId)) {
                showDefaultLoading();
                getModel().leaveToSendBatch(bdLocation.getLatitude(), bdLocation.getLongitude(), batchId);
            } else if (locateMode == 4) {
                LatLng origin = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapNavigationHelper.navigate(getHostActivity(), origin, destination);
            }
        } else {
            // 定位失败的情况
            if (locateMode == 1) {
                // On failure, modes 1 to 3 still send their request with 0.0, 0.0 coordinates, and
                // mode 2 or 3 only when batchId is set; navigation shows a locating-failed toast
                // instead.
                showDefaultLoading();
                getModel().fetchDealingOrders(0.0, 0.0);
            } else if (locateMode == 2 && !TextUtils.isEmpty(batchId)) {
                showDefaultLoading();
                getModel().collectBatch(0.0, 0.0, batchId);
            } else if (locateMode == 3 && !TextUtils.isEmpty(batchId)) {
                showDefaultLoading();
                getModel().leaveToSendBatch(0.0, 0.0, batchId);
            } else if (locateMode == 4) {
                messageHelper.showToast(getString(R.string.locating_failed));
            }
        }
        // The listener is removed after every result, so each lookup serves one callback and the
        // next action must register again.
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override
    public void onServerError(int action, ApiResponse rsp, Object extra) {
        super.onServerError(action, rsp, extra);
        //异常情况
        if (action == LQRequestAction.HEMA_DEAL_SEARCH.getCode()) {
            // Only a failed dealing search refreshes the list here; collect and leave-to-send
            // failures get only the base class handling.
            refreshList();
        }
    }

    @Override
    public void onRequestFailed(int action, Object extra) {
        super.onRequestFailed(action, extra);
        if (action == LQRequestAction.HEMA_DEAL_SEARCH.getCode()) {
            refreshList();
        }


    }

    @Override
    public void onTick() {
        refreshCount += 1;
        if (refreshCount % 30 == 0) {
            LocationManager2.getInstance().requestLocation();
        }
        if (dealSearchResponse != null) {
            // Current time in milliseconds; the deadlines below are subtracted from it directly,
            // so they are treated in the same unit.
            long s1 = System.currentTimeMillis();
            List<CsBatchOrder> bachOrders = dealSearchResponse.getBatchOrders();
            if (bachOrders != null && bachOrders.size() > 0) {
                for (CsBatchOrder bachOrder : bachOrders) {
                    // Integer division means the toast fires only while a deadline is 600000 to
                    // 600999 ms away, so a tick must land in that window; the first match shows
                    // one toast and ends the tick, and batch orders are checked before waybills.
                    if ((bachOrder.getLastArriveTime() - s1) / 1000 == 600) {
                        FenneTorApp.getInstance().showToast(getResources().getString(R.string.msg_less_time));
                        return;
                    }
                }
            }

            List<CsBatchWaybill> waybills = dealSearchResponse.getWaybills();
            if (waybills != null && waybills.size() > 0) {
                for (CsBatchWaybill waybill : waybills) {
                    if ((waybill.getLatestArrvieTime() - s1) / 1000 == 600) {
                        FenneTorApp.getInstance().showToast(getResources().getString(R.string.msg_less_time));
                        return;
                    }
                }
            }
        }
    }
}
