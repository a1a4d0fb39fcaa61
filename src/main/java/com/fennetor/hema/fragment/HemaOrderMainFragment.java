/*
 * Decides which order page the deliverer sees by fetching the deliver status for the current
 * location, then showing a start-queue, queuing or work-list child fragment according to the
 * returned status. Requests go out at startup through sendRequest, and again whenever a
 * main-reopened, queue-left or queue-started event arrives on the EventBus. If no location is
 * cached, the fragment waits as a listener keyed by its hashCode and removes itself after the
 * first result or on stop. A repeated status does not rebuild the child but posts an IndexHolder
 * event instead.
 */
package com.fennetor.hema.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.hema.HemaBaseFragment;
import com.fennetor.merchant.R;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.hema.HemaOrderMainModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsGetDeliverStatusResponse;
import com.fennetor.ptr.Entry;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.IntentNavigator;
import unnamed.LocationCallback;
import unnamed.LocationManager2;
import unnamed.ValueHolders;

public class HemaOrderMainFragment extends HemaBaseFragment implements LocationCallback {

    /**
     * Latest status reply, kept for switchFragment and passed to the child as JSON.
     */
    private CsGetDeliverStatusResponse deliverStatus;

    /**
     * Status of the child fragment now shown; it starts at -1, so a first reply with any other
     * status replaces the content.
     */
    private byte currentStatus = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = init(R.layout.hema_fm_order_main, container);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    public void switchFragment() {
        if (deliverStatus != null) {
            // When the status matches the one shown, the child stays and an IndexHolder with that
            // status is posted instead. For example, two replies with status 2 create one queuing
            // page and then post IndexHolder(2).
            if (currentStatus == deliverStatus.getStatus()) {
                EventBus.getDefault().post(
                        new ValueHolders.IndexHolder(currentStatus));
            } else {
                currentStatus = deliverStatus.getStatus();
                Bundle bundle = new Bundle();
                HemaBaseFragment fragment;
                // status 1 shows the start-queue page, 2 the queuing page, anything else the work list
                if (currentStatus == 1) {
                    fragment = new HemaStartQueueFragment();
                } else if (currentStatus == 2) {
                    fragment = new HemaQueuingFragment();
                } else {
                    fragment = new HemaOrderWorkListFragment();
                }
                // The child receives the whole reply, serialized by Gson under the key response.
                Gson gson = new Gson();
                bundle.putString("response", gson.toJson(deliverStatus));
                fragment.setArguments(bundle);
                FragmentManager childFM = getChildFragmentManager();
                FragmentTransaction trans = childFM.beginTransaction();
                trans.replace(R.id.content_frame, fragment);
                // commitAllowingStateLoss lets the swap run even after the state was saved, with
                // the risk that it is lost if the activity is restored.
                trans.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected HemaTopBarEntry createTopBarEntry() {
        HemaTopBarEntry topBarEntry = super.createTopBarEntry()
                .setLeftIcon(R.drawable.hema_scan_icon)
                .setRightIcon(R.drawable.hema_msg_icon);
        return topBarEntry;
    }

    @Override
    public void onItemChecked(Entry entry, boolean isLongClick) {
        super.onItemChecked(entry, isLongClick);
        if (entry != null) {
            String action = entry.getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.hema.top.bar.right1.click".equals(action)) {
                    IntentNavigator.openScan(getActivity());
                } else if ("com.hema.top.bar.right2.click".equals(action)) {
                    IntentNavigator.openMessageList(getActivity());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of these three events triggers a fresh status request on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.HemaMainReopenedEvent event) {
        if (event != null) {
            requestWithLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.HemaQueueLeftEvent event) {
        if (event != null) {
            requestWithLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.HemaQueueStartedEvent event) {
        if (event != null) {
            requestWithLocation();
        }
    }

    @Override
    protected JsonModel createModel() {
        return new HemaOrderMainModel();
    }

    protected HemaOrderMainModel getModel() {
        return (HemaOrderMainModel) jsonModel;
    }

    @Override
    protected void sendRequest() {
        super.sendRequest();
        // Status enums are fetched with a 0 argument before the status itself. Both replies return
        // through onResponse, which acts only on the status one.
        getModel().fetchWaybillStatusEnums((byte) 0);
        requestWithLocation();
    }

    private void requestWithLocation() {
        BDLocation location = LocationManager2.getInstance().getLocation();
        if (location != null) {
            showDefaultLoading();
            getModel().fetchDeliverStatus(location.getLatitude(), location.getLongitude());
        } else {
            // With no cached location, the fragment listens under its hashCode and asks for a fix;
            // onLocationResult then sends the request.
            LocationManager2.getInstance().addListener(hashCode(), this);
            LocationManager2.getInstance().requestLocation();
        }
    }

    @Override
    public void onLocationResult(BDLocation location, boolean hasValidLocation) {
        // Without a valid fix the status is still requested, with 0.0 coordinates.
        if (hasValidLocation && location != null) {
            showDefaultLoading();
            getModel().fetchDeliverStatus(location.getLatitude(), location.getLongitude());
        } else {
            showDefaultLoading();
            getModel().fetchDeliverStatus(0.0d, 0.0d);
        }
        // Removing the listener after the first result makes the wait one-shot; onStop removes it
        // too in case no result came.
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override
    public void onResponse(int action, ApiResponse result, Object payload) {
        super.onResponse(action, result, payload);
        hideLoading();
        // Only a non-null status reply updates deliverStatus and may switch the child page.
        if (action == LQRequestAction.HEMA_GET_DELIVER_STATUS.getCode()) {
            CsGetDeliverStatusResponse response = (CsGetDeliverStatusResponse) result.getResult();
            if (response != null) {
                deliverStatus = response;
                switchFragment();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LocationManager2.getInstance().removeListener(hashCode());
    }
}
