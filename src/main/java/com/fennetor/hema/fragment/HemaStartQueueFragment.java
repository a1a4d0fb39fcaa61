/*
 * Shows a start-queue screen with a header built from a delivery-status response passed in the
 * arguments as JSON, followed by the waybills currently being delivered, and handles taps to start
 * the queue, open orders, call and navigate. Each action that needs coordinates sets locateMode,
 * registers this fragment with LocationManager2 under its hashCode and requests a fix;
 * onLocationResult then acts on locateMode and unregisters. A deal-search reply replaces
 * dealSearchResponse, and buildQueueList rebuilds the whole list and posts the delivering count on
 * the EventBus. A start-queue server error with arg 1 re-runs location and the request.
 */
package com.fennetor.hema.fragment;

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
import com.fennetor.model.hema.HemaStartQueueModel;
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

import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.ErrorLogger;
import unnamed.IntentNavigator;
import unnamed.LocationCallback;
import unnamed.LocationManager2;
import unnamed.MapNavigationHelper;
import unnamed.ValueHolders;

public class HemaStartQueueFragment extends BaseLoadMoreFragment implements LocationCallback {

    /**
     * Parsed from the "response" argument in setupData; stays null when there are no arguments or
     * the JSON is malformed, and then no header row is shown.
     */
    private CsGetDeliverStatusResponse deliverStatusResponse = null;
    private CsHemaDealSearchResponse dealSearchResponse;


    /**
     * Number of status-7 waybills in the last built list, and also the level given to each of
     * them, counting from 1.
     */
    private int sendingCount = 0;
    /**
     * First store of deliverStatusResponse; its id is sent when starting the queue, with 0 sent
     * when there is none.
     */
    private CsStore store;
    /**
     * Chooses what onLocationResult does with the next fix: 1 starts the queue, 3 fetches dealing
     * orders, 4 opens navigation to destLatLng.
     */
    private int locateMode = 0;
    /**
     * Destination for mode 4, set from the tapped waybill just before locating.
     */
    private LatLng destLatLng;
    /**
     * Retries used for the current start-queue tap; reset in onItemChecked and checked in
     * onServerError.
     */
    private int retryCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return init(R.layout.hema_recycle_base_disable, container);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSelectionCallback(this);
        setLoading(false);
        // Paired with the unregister in onDestroy; the registration is what delivers IndexHolder
        // events to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setupData() {
        super.setupData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // Malformed JSON is only logged; the list is still built, just without the header.
                deliverStatusResponse = new Gson().fromJson(bundle.getString("response"), CsGetDeliverStatusResponse.class);
            } catch (JsonSyntaxException ex) {
                ErrorLogger.log(ex);
            }
        }
        buildQueueList();
    }


    @Override
    protected void sendRequest() {
        super.sendRequest();
        // A request from the base list refreshes the dealing orders instead of loading a page,
        // using a cached fix when one exists.
        requestLocation();
    }

    private void buildQueueList() {
        final List<Entry> list = new ArrayList<>();
        // This one instance is appended after every delivering waybill, so all separators share
        // the same Entry.
        Entry splitter = new Entry();
        splitter.setPosition(R.layout.item_hema_gray_space_8);
        // Reset before counting because the list is rebuilt from scratch on every deal-search
        // response.
        sendingCount = 0;
        if (deliverStatusResponse != null) {
            if (deliverStatusResponse.getStores() != null && deliverStatusResponse.getStores().size() > 0) {
                store = deliverStatusResponse.getStores().get(0);
            }
            list.add(wrap(deliverStatusResponse, R.layout.hema_fm_start_queue));
        }
        if (dealSearchResponse != null) {
            List<CsBatchWaybill> sendingList = dealSearchResponse.getWaybills();
            if (sendingList != null && sendingList.size() > 0) {
                // Makes sure the hold-space row is added once, just before the first delivering
                // waybill, and not at all when none match.
                boolean addSpace = false;
                for (CsBatchWaybill item : sendingList) {
                    // only waybills with status 7 are listed as being delivered
                    if (item.getStatus() != null && 7 == item.getStatus()) {
                        if (!addSpace) {
                            addSpace = true;
                            Entry gray = new Entry();
                            gray.setPosition(R.layout.item_hema_order_hold_space);
                            list.add(gray);
                        }
                        WrapperObj<CsBatchWaybill> deliveryHolder = wrap(item, R.layout.item_hema_order_sending);
                        sendingCount++;
                        // Example: with three matching waybills they get levels 1, 2 and 3, and
                        // sendingCount ends at 3.
                        deliveryHolder.setLevel(sendingCount);
                        list.add(deliveryHolder);
                        list.add(splitter);
                    }
                }
            }
        }
        setListData(list, false);
        // Posted on every rebuild, including when the count is 0.
        EventBus.getDefault().post(new ValueHolders.IntHolder(sendingCount));
    }

    /**
     * 定位结果
     */
    @Override
    public void onLocationResult(BDLocation result, boolean isSuccessful) {
        if (isSuccessful && result != null) {
            if (locateMode == 1) {
                showDefaultLoading();
                // The store id falls back to 0 when no store came with the delivery status.
                getModel().startQueue(result.getLatitude(), result.getLongitude(), store != null ? store.getStoreId().longValue() : 0L);
            } else if (locateMode == 3) {
                showDefaultLoading();
                getModel().fetchDealingOrders(result.getLatitude(), result.getLongitude());
            } else if (locateMode == 4) {
                MapNavigationHelper.navigate(getHostActivity(),new LatLng(result.getLatitude(), result.getLongitude()), destLatLng);
            }
        } else {
            if (locateMode == 1) {
                messageHelper.showToast(getString(R.string.locating_failed));
            } else if (locateMode == 3) {
                showDefaultLoading();
                // A failed fix in mode 3 still fetches orders, with 0, 0 as the coordinates.
                getModel().fetchDealingOrders(0d, 0d);
            } else {
                messageHelper.showToast(getString(R.string.locating_failed));
            }
        }
        // Unregistering after each result means one addListener covers a single fix; every later
        // action registers again.
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override
    protected void loadData(boolean refresh, int page) {

    }

    @Override
    protected JsonModel createModel() {
        return new HemaStartQueueModel();
    }

    protected HemaStartQueueModel getModel() {
        return (HemaStartQueueModel) jsonModel;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps location results from reaching a stopped fragment; a fix still pending at this
        // point is dropped and its action never runs.
        LocationManager2.getInstance().removeListener(this.hashCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResponse(int requestId, ApiResponse response, Object dataBag) {
        super.onResponse(requestId, response, dataBag);
        hideLoading();
        if (requestId == LQRequestAction.HEMA_START_QUEUE.getCode()) {
            // Starting the queue only announces success on the bus; the list is not rebuilt here.
            EventBus.getDefault().post(new ValueHolders.HemaQueueStartedEvent());
        } else if (requestId == LQRequestAction.HEMA_DEAL_SEARCH.getCode()) {
            // A null result leaves the current list as it is.
            dealSearchResponse = (CsHemaDealSearchResponse) response.getResult();
            if (dealSearchResponse != null) {
                buildQueueList();
            }
        }
    }

    @Override
    public void onServerError(int requestId, ApiResponse response, Object dataBag) {
        boolean handled = false;
        if (requestId == LQRequestAction.HEMA_START_QUEUE.getCode()) {
            // Retries happen only for a start-queue error whose arg is 1; every other error goes
            // to the base handler.
            if (response.getArg() == 1) {
                retryCount++;
                // Example: the first error makes retryCount 1 and retries, the second makes it 2
                // and retries, the third makes it 3 and falls through to the base handler.
                if (retryCount <= 2) {
                    handled = true;
                    locateMode = 1;
                    hideLoading();
                    messageHelper.showToast(getString(R.string.msg_hema_start_queue_retry));
                    LocationManager2.getInstance().addListener(this.hashCode(), this);
                    LocationManager2.getInstance().requestLocation();
                }
            }
        }
        if (!handled) {
            super.onServerError(requestId, response, dataBag);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(ValueHolders.IndexHolder indexHolder) {
        // Only index 1 triggers a refresh of the dealing orders.
        if (indexHolder != null && indexHolder.getValue() == 1) {
            requestLocation();
        }
    }

    private void requestLocation() {
        // A cached fix skips the location request; otherwise mode 3 defers the fetch to
        // onLocationResult.
        BDLocation location = LocationManager2.getInstance().getLocation();
        if (location != null) {
            showDefaultLoading();
            getModel().fetchDealingOrders(location.getLatitude(), location.getLongitude());
        } else {
            locateMode = 3;
            LocationManager2.getInstance().addListener(this.hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    private void requestNavigationLocation() {
        locateMode = 4;
        LocationManager2.getInstance().addListener(this.hashCode(), this);
        LocationManager2.getInstance().requestLocation();
    }

    @Override
    public void onItemChecked(Entry tag, boolean isRefresh) {
        super.onItemChecked(tag, isRefresh);
        // A null tag gives an empty action, so none of the branches below runs.
        String action = tag == null ? "" : tag.getIntent().getAction();
        if (!TextUtils.isEmpty(action)) {
            if ("com.hema.start.queue.click".equals(action)) {
                locateMode = 1;
                // Each tap resets the retry budget for onServerError.
                retryCount = 0;
                LocationManager2.getInstance().addListener(this.hashCode(), this);
                LocationManager2.getInstance().requestLocation();
            } else if ("com.hema.sending.order.item.click".equals(action)) {
                if (tag instanceof WrapperObj) {
                    // The tag is taken to carry a waybill; its data is used only after a null
                    // check.
                    CsBatchWaybill item = ((WrapperObj<CsBatchWaybill>) tag).getData();
                    if (item != null) {
                        IntentNavigator.openOrderDetail(getHostActivity(),item.getWaybillId());
                    }
                }
            } else if ("com.call.phone.num".equals(action)) {
                if (tag instanceof WrapperObj) {
                    // The phone number arrives as the wrapped string data.
                    prepareCall(((WrapperObj<String>) tag).getData());
                }
            } else if ("com.map.navigation".equals(action)) {
                if (tag instanceof WrapperObj) {
                    CsBatchWaybill item = ((WrapperObj<CsBatchWaybill>) tag).getData();
                    // Navigation starts only when the waybill has both coordinates; the current
                    // position is then located in mode 4.
                    if (item != null && item.getLatitude() != null && item.getLongitude() != null) {
                        destLatLng = new LatLng(item.getLatitude(), item.getLongitude());
                        requestNavigationLocation();
                    }
                }
            }
        }
    }

}
