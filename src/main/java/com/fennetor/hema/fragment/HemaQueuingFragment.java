/*
 * Shows the queue screen: a header row from a deliver status, read from the "response" JSON
 * argument or fetched later, followed only by the status 7 waybills from a dealing-orders search.
 * Fetching the queue status, fetching dealing orders, leaving the queue and navigating each need a
 * position. With no cached fix, the code sets locateMode, registers for a location callback, and
 * onLocationResult sends the matching request. loadData starts two lookups that share locateMode,
 * so queueLocatePending lets one callback serve both. Each rebuild posts the count of held
 * waybills on the event bus.
 */
package com.fennetor.hema.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.hema.HemaQueuingModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsBatchWaybill;
import com.fennetor.protocol.hema.CsGetDeliverStatusResponse;
import com.fennetor.protocol.hema.CsHemaDealSearchResponse;
import com.fennetor.protocol.hema.CsStore;
import com.fennetor.ptr.BaseLoadMoreFragment;
import com.fennetor.ptr.Entry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.ErrorLogger;
import unnamed.IntentNavigator;
import unnamed.LocationCallback;
import unnamed.LocationManager2;
import unnamed.MapNavigationHelper;
import unnamed.ValueHolders;
import unnamed.ApiResponse;

/**
 * 等待叫号
 */
public class HemaQueuingFragment extends BaseLoadMoreFragment implements LocationCallback {

    /**
     * Source of the header row; replaced by a fetched deliver status only when that status is 2.
     */
    private CsGetDeliverStatusResponse deliverStatus;

    private CsHemaDealSearchResponse dealSearchResponse;

    /**
     * Store whose id is sent with leaveQueue; set from the first store of deliverStatus in
     * buildList, and 0 is sent while it is still null.
     */
    private CsStore store;

    /**
     * 定位类型：1:离开排队 2：刷新数据 3：刷新有效运单 4：导航
     */
    private int locateMode = 0;

    /**
     * Set while the queue deliver status waits for a location fix.
     */
    private boolean queueLocatePending = false;

    /**
     * Number of held waybill rows, reset and recounted by each buildList and posted as the
     * IntHolder value.
     */
    private int queuingCount = 0;

    private LatLng destination;

    @Override
    protected JsonModel createModel() {
        return new HemaQueuingModel();
    }

    protected HemaQueuingModel getModel() {
        return (HemaQueuingModel) jsonModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = init(R.layout.hema_recycle_base, container);
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // stopped.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        setSelectionCallback(this);
        setLoading(false);
    }

    @Override
    protected void setupData() {
        super.setupData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // Malformed JSON is logged and leaves deliverStatus as it was, so the first list
                // has no header row.
                deliverStatus = (new Gson().fromJson(bundle.getString("response"),
                        CsGetDeliverStatusResponse.class));
            } catch (JsonSyntaxException e) {
                ErrorLogger.log(e);
            }
        }
        // Runs even without arguments, giving an empty list until responses arrive.
        buildList();
    }

    @Override
    protected void loadData(boolean isFirst, int page) {
        // Example with no cached fix: locateForQueue sets mode 2 and the pending flag, then
        // locateForDealingOrders overwrites it with mode 3; the single callback fetches dealing
        // orders for mode 3 and also the queue status because of the flag.
        locateForQueue();
        locateForDealingOrders();
    }

    @Override
    protected void sendRequest() {
        super.sendRequest();
        // A refresh reloads only the dealing orders; the header is reloaded by loadData or by an
        // IndexHolder event of 2.
        locateForDealingOrders();
    }

    private void buildList() {
        List<Entry> list = new ArrayList<>();
        Entry entry = new Entry();
        entry.setPosition(R.layout.item_hema_gray_space_8);
        queuingCount = 0;
        if (deliverStatus != null) {
            if (deliverStatus.getStores() != null && deliverStatus.getStores().size() > 0) {
                // Only the first store is used; with an empty list, store keeps its previous
                // value.
                store = deliverStatus.getStores().get(0);
            }
            list.add(wrap(deliverStatus, R.layout.hema_fm_queuing));
        }

        if (dealSearchResponse != null) {
            List<CsBatchWaybill> waybills = dealSearchResponse.getWaybills();
            if (waybills != null && waybills.size() > 0) {
                // holdSpace makes sure the separator is added only once, just before the first
                // held waybill, and not at all when none are held.
                boolean holdSpace = false;
                for (CsBatchWaybill waybill : waybills) {
                    // Waybills with a null status or any status other than 7 are left out of this
                    // screen.
                    if (waybill.getStatus() != null && 7 == waybill.getStatus().byteValue()) {
                        if (!holdSpace) {
                            holdSpace = true;
                            Entry holdSpaceEntry = new Entry();
                            holdSpaceEntry.setPosition(R.layout.item_hema_order_hold_space);
                            list.add(holdSpaceEntry);
                        }
                        WrapperObj waybillWrapper = wrap(waybill, R.layout.item_hema_order_sending);
                        queuingCount++;
                        // Levels run 1, 2, 3 in the server's order of held waybills.
                        waybillWrapper.setLevel(queuingCount);
                        list.add(waybillWrapper);
                        list.add(entry);
                    }
                }
            }
        }
        setListData(list, false);

        //利用通知传递需要在下一层所需要设置内容，使得在下一层进行数据的接收及进行处理
        EventBus.getDefault().post(new ValueHolders.IntHolder(queuingCount));
    }

    @Override
    public void onItemChecked(Entry entry, boolean isClick) {
        super.onItemChecked(entry, isClick);
        if (entry != null) {
            Intent intent = entry.getIntent();
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.hema.leave.queue.click".equals(action)) {
                    BDLocation location = LocationManager2.getInstance().getLocation();
                    if (location != null) {
                        showDefaultLoading();
                        // Sends 0 as the store id when no store has been found yet.
                        getModel().leaveQueue(location.getLatitude(), location.getLongitude(), store != null ? store.getStoreId() : 0);
                    } else {
                        // Mode 1 lets the location callback send leaveQueue, with 0.0, 0.0
                        // coordinates if locating fails.
                        locateMode = 1;
                        LocationManager2.getInstance().addListener(hashCode(), this);
                        LocationManager2.getInstance().requestLocation();
                    }
                } else if ("com.hema.sending.order.item.click".equals(action)) {
                    if (entry instanceof WrapperObj) {
                        WrapperObj esd = (WrapperObj) entry;
                        CsBatchWaybill waybill = (CsBatchWaybill) esd.getData();
                        if (waybill != null) {
                            IntentNavigator.openOrderDetail(getHostActivity(), waybill.getWaybillId());
                        }
                    }
                } else if ("com.call.phone.num".equals(action)) {
                    if (entry instanceof WrapperObj) {
                        WrapperObj esd = (WrapperObj) entry;
                        String phoneNum = (String) esd.getData();
                        prepareCall(phoneNum);
                    }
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
                }
            }
        }
    }

    /**
     * 定位后获取排队中的配送状态
     */
    private void locateForQueue() {
        BDLocation location = LocationManager2.getInstance().getLocation();
        if (location != null) {
            showDefaultLoading();
            getModel().fetchQueueDeliverStatus(location.getLatitude(), location.getLongitude());
        } else {
            // locateMode is shared with locateForDealingOrders, so the pending flag keeps this fetch
            // when mode 3 overwrites mode 2.
            locateMode = 2;
            queueLocatePending = true;
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    /**
     * 事件线程切换为主线程，可以更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.IndexHolder e) {
        if (e != null && e.getValue() == 2) {
            locateForQueue();
            locateForDealingOrders();
        }
    }

    @Override
    public void onLocationResult(BDLocation bdLocation, boolean success) {
        // A fix counts only when success is true and the location is non-null; anything else goes
        // to the failure branch.
        if (success && bdLocation != null) {
            if (locateMode == 1) {
                showDefaultLoading();
                getModel().leaveQueue(bdLocation.getLatitude(), bdLocation.getLongitude(),
                        store != null ? store.getStoreId() : 0);
            } else if (locateMode == 2) {
                showDefaultLoading();
                getModel().fetchQueueDeliverStatus(bdLocation.getLatitude(), bdLocation.getLongitude());
            } else if (locateMode == 3) {
                showDefaultLoading();
                getModel().fetchDealingOrders(bdLocation.getLatitude(), bdLocation.getLongitude());
            } else if (locateMode == 4) {
                LatLng origin = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapNavigationHelper.navigate(getHostActivity(), origin, destination);
            }
            // Sends the queue-status fetch that a later lookup overwrote, using the same fix and
            // without a loading indicator; when the mode is still 2, the branch above has already
            // sent it.
            if (queueLocatePending && locateMode != 2) {
                getModel().fetchQueueDeliverStatus(bdLocation.getLatitude(), bdLocation.getLongitude());
            }
        } else {
            if (locateMode == 1) {
                showDefaultLoading();
                getModel().leaveQueue(0.0, 0.0, store != null ? store.getStoreId() : 0);
            } else if (locateMode == 2) {
                showDefaultLoading();
                getModel().fetchQueueDeliverStatus(0.0, 0.0);
            } else if (locateMode == 3) {
                showDefaultLoading();
                getModel().fetchDealingOrders(0.0, 0.0);
            } else {
                // Any mode other than 1 to 3, including 4 and the initial 0, ends in the
                // locating-failed toast.
                messageHelper.showToast(getString(R.string.locating_failed));
            }
            // On failure the overwritten queue-status fetch is still sent, with 0.0, 0.0
            // coordinates.
            if (queueLocatePending && locateMode != 2) {
                getModel().fetchQueueDeliverStatus(0.0, 0.0);
            }
        }
        // Cleared after every result, success or not, and the listener is then removed, so one
        // callback serves one round of lookups.
        queueLocatePending = false;
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override
    public void onResponse(int action, ApiResponse r, Object extra) {
        // Loading is hidden before the base handler runs.
        hideLoading();
        super.onResponse(action, r, extra);
        if (action == LQRequestAction.HEMA_LEAVE_QUEUE.getCode()) {
            // Leaving the queue only posts HemaQueueLeftEvent; this fragment does not rebuild its
            // own list for it.
            EventBus.getDefault().post(new ValueHolders.HemaQueueLeftEvent());
        } else if (action == LQRequestAction.HEMA_GET_DELIVER_STATUS.getCode()) {
            CsGetDeliverStatusResponse deliverStatusResponse =
                    (CsGetDeliverStatusResponse) r.getResult();
            // Only a status of 2 replaces the header; any other status keeps the previous
            // deliverStatus and list.
            if (deliverStatusResponse != null &&
                    2 == deliverStatusResponse.getStatus().byteValue()) {
                deliverStatus = deliverStatusResponse;
                buildList();
            }
        } else if (action == LQRequestAction.HEMA_DEAL_SEARCH.getCode()) {
            // A null search result is stored but leaves the shown list unchanged until the next
            // rebuild.
            dealSearchResponse = (CsHemaDealSearchResponse) r.getResult();
            if (dealSearchResponse != null) {
                buildList();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping removes the location listener, so a lookup started earlier no longer calls
        // back; the next lookup registers it again.
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 定位后获取处理中的运单
     */
    private void locateForDealingOrders() {
        // The dealing orders (HEMA_DEAL_SEARCH) fill the held waybill list.
        BDLocation location = LocationManager2.getInstance().getLocation();
        // With a cached fix the search goes out at once; otherwise mode 3 makes the callback send
        // it.
        if (location != null) {
            showDefaultLoading();
            getModel().fetchDealingOrders(location.getLatitude(), location.getLongitude());
        } else {
            locateMode = 3;
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    /**
     * Navigation always asks for a fresh fix, because the route origin comes from
     * onLocationResult.
     */
    private void locateForNavigation() {
        locateMode = 4;
        LocationManager2.getInstance().addListener(hashCode(), this);
        LocationManager2.getInstance().requestLocation();
    }
}
