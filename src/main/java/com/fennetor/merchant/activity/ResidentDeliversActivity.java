/*
 * Lists the deliverers an order can be handed to and reassigns the order to the one the user taps.
 * The order comes from the "order" intent extra; without it the screen shows a toast and closes.
 * sendRequest asks the model for the list, and onResponse shows it. A tap on a dispatch row sends
 * the reassignment, and its success response closes the order detail screen, notifies
 * OrderListFragment and finishes. A greenrobot EventBus subscription, registered in onCreate and
 * removed in onDestroy, also closes the screen when a LongValueHolder carrying this order's id
 * arrives.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.framework.core.event.recever.EventBus;
import com.fennetor.entity.WrapperObj;
import com.fennetor.merchant.R;
import com.fennetor.model.ResidentDeliversModel;
import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsDeliverUser;
import com.fennetor.protocol.CsGetResidentDeliverListResponse;
import com.fennetor.ptr.BaseLoadMoreActivity;
import com.fennetor.ptr.Entry;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResponse;
import unnamed.ValueHolders.LongValueHolder;

// 订单转单
public class ResidentDeliversActivity extends BaseLoadMoreActivity {

    /**
     * Set from each GET_RESIDENT_DELIVER_LIST response and null until the first one; showDelivers
     * renders it.
     */
    private List<CsDeliverUser> delivers;

    /**
     * Read once in onCreate; each request and each tap checks it for null, since a missing order
     * only leads to finish().
     */
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = (Order) getIntent().getSerializableExtra("order");
        init(R.layout.hema_recycle_base_disable);
        setSelectionCallback(this);
        setLoading(false);
        if (order != null) {
            showTitleBar("订单" + order.getId() + "转单", true);
        } else {
            toaster.showToast("订单信息获取失败");
            finish();
        }

        // Registration happens even on the path that calls finish(), and onDestroy still runs
        // then, so register and unregister stay paired.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void sendRequest() {
        super.sendRequest();

        // With no order, no fetch is sent and the list stays empty.
        if (order != null) {
            showEmptyLoading();
            getModel().fetchResidentDeliverList(order.getId());
        }
    }

    /**
     * Left empty: the whole deliverer list arrives from the single fetch in sendRequest, so
     * nothing is loaded per page.
     */
    @Override
    protected void loadData(boolean isRefresh, int page) {
    }

    @Override
    protected JsonModel createModel() {
        return new ResidentDeliversModel();
    }

    protected ResidentDeliversModel getModel() {
        return (ResidentDeliversModel)model;
    }

    @Override
    public void onResponse(int action, ApiResponse result, Object dataBundle) {
        super.onResponse(action, result, dataBundle);
        // Hidden before the action check, so the spinner from either showEmptyLoading call is
        // cleared whichever response arrives.
        hideLoading();
        if (action == LQRequestAction.GET_RESIDENT_DELIVER_LIST.getCode()) {
            CsGetResidentDeliverListResponse response = (CsGetResidentDeliverListResponse) result.getResult();
            // A null result leaves the list that is already shown unchanged.
            if (response != null) {
                delivers = response.getDelivers();
                showDelivers();
            }
        } else if (action == LQRequestAction.RESIDENT_DISPACH_ORDER.getCode()) {
            toaster.showToast("转单成功");
            // The detail screen is closed too, and code 0 goes to OrderListFragment through the
            // framework's own EventBus, not the greenrobot one registered above.
            mController.finishActivity(OrderDetailActivity.class);
            EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
            finish();
        }
    }

    private void showDelivers() {
        List<Entry> objects = new ArrayList<Entry>();

        // A null or empty list still reaches setListData as an empty list, so rows shown earlier
        // are cleared.
        if (delivers != null && delivers.size() > 0) {
            objects.addAll(wrapList(delivers, R.layout.item_resident_deliver));
        }

        setListData(objects, false);
    }

    @Override
    public void onItemChecked(Entry entry, boolean isSelected) {
        super.onItemChecked(entry, isSelected);
        if (entry == null) {
            return;
        }

        String action = entry.getIntent().getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Only rows whose intent action is "com.dispatch.order" and which wrap a deliver object
        // trigger a reassignment; other taps fall through.
        if ("com.dispatch.order".equals(action) && entry instanceof WrapperObj ) {
            CsDeliverUser deliver = (CsDeliverUser) ((WrapperObj)entry).getData();

            if (deliver != null && order != null) {
                // Cleared again in onResponse when the dispatch answer comes back.
                showEmptyLoading();
                getModel().dispatchResidentOrder(order.getId(), deliver.getId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongValueHolder value) {
        if (value == null) {
            return;
        }
        // Finishes only when the event carries this screen's order id; events for other orders are
        // ignored.
        if (order != null && value.getValue() == order.getId()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
