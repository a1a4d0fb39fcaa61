/*
 * Shows a paged, location-based list of one order type, which comes from the fragment arguments.
 * loadOrders decides whether a request may start based on visibility and any load already running.
 * It then finds a location (a recent stored one, a debug fake one, or a fresh fix through
 * onReceiveLocation) and calls requestOrders. The reply reaches setupResponse, or onResult on
 * failure. Each reply inserts wrapped orders in front of the load-more footer, kept as the last
 * item of the shared items list, and advances startIndex and hasMore for the next page. Refreshes
 * come from retry, the refresh label, activity results and two event buses, and are held back
 * while the fragment is hidden.
 */
package com.welrotra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.core.event.recever.EventBus;
import com.fennetor.frame.ParentFragment;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsDealSearchResponse;
import com.fennetor.widget.multistateview.LQMultiStateView;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BenbenOrderAdapter;
import unnamed.CenterOrderAdapter;
import unnamed.DaigouOrderAdapter;
import unnamed.DeliveryOrderAdapter;
import unnamed.VoiceOrderAdapter;
import unnamed.OrderItemAdapter2;
import unnamed.LoadMoreController;
import unnamed.LoadMoreFooterAdapter;
import unnamed.JsonUtils;
import unnamed.StorageManager;
import unnamed.AppUtils;
import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.ValueHolders;
import unnamed.OrderWrapper;
import unnamed.Event;
import unnamed.MessageRouter;
import unnamed.DeliverApi;
import unnamed.ListSpacingItemDecoration;
import unnamed.AppConfig2;

public class OrderListFragment extends ParentFragment implements LoadMoreController.LoadMoreCallback, BDLocationListener
        , LQMultiStateView.RetryListener, DeliverApi.ResultListener {

    private TextView fabView;
    /**
     * Despite the key name, the byte stored under it is read back as orderType.
     */
    private static final String ARG_COLUMN_COUNT = "param1";
    private byte orderType;
    private FragmentActivity activity;
    private MultiTypeAdapter adapter;
    /**
     * The same list is handed to the adapter in setupView, so changes made here appear in the view
     * after a notifyDataSetChanged call.
     */
    private Items items = new Items();

    private LoadMoreController loadMoreHelper;
    private DeliverApi request;
    private RecyclerView recyclerView;
    private LQMultiStateView stateView;
    private LinearLayoutManager layoutManager;
    /**
     * True for refresh and false for refreshWithoutScroll; it is read when the first page of a
     * reload arrives.
     */
    private boolean scrollToTop;

    /**
     * Set when a request starts; cleared on a reply, on an error reply, or on a failed location
     * lookup. It is also what isLoading reports to the load-more controller.
     */
    private boolean loading = false;

    /**
     * True until the first non-empty page of a reload is shown. While it is true, the full-screen
     * loading state is used.
     */
    private boolean firstPage = true;

    /**
     * Set when a load was asked for while the list was hidden or not yet built; setUserVisibleHint
     * turns it into a refresh.
     */
    private boolean pendingReload = false;

    /**
     * Holds latitude first and longitude second, as built in onReceiveLocation; it is also passed
     * to OrderWrapper when wrapping orders.
     */
    private Double[] location;

    private CsDealSearchResponse response;

    private boolean visible;

    // 1 while a reload is running, -1 while a load-more is running, 0 otherwise
    private int loadMode = 0;

    /**
     * The byte passed here becomes orderType in onCreate, which selects the orders requested and
     * the event handling.
     */
    public static OrderListFragment newInstance(byte columnCount) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putByte(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderType = getArguments().getByte(ARG_COLUMN_COUNT);
        }
        activity = getActivity();
        // Registers with both event buses; onDestroy unregisters from the same two.
        EventBus.createtInstance().register(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = init(R.layout.fragment_order_list, container);
        return view;
    }

    @Override
    protected void sendRequest() {
        // The request object must exist before any loadOrders call reaches requestOrders, so it is
        // created before the first refresh.
        request = new DeliverApi(activity, this, this);
        request.setResultListener(this);
        refresh();
    }

    @Override
    protected void setupView(View view) {
        stateView = (LQMultiStateView) view.findViewById(R.id.lmsv);
        stateView.setOnRetryListener(this);
        stateView.showLoading();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The list starts empty. The footer is added only by resetItems, which runs at the start
        // of every reload.
        recyclerView.addItemDecoration(new ListSpacingItemDecoration(getActivity(), 6, 2, 0));

        loadMoreHelper = new LoadMoreController(this);
        loadMoreHelper.attachTo(recyclerView);

        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        setupAdapterItems(adapter);

        recyclerView.setAdapter(adapter);
        fabView = (TextView) view.findViewById(R.id.tv_fab);
        fabView.setVisibility(View.GONE);
        fabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Announces the refresh to other listeners before reloading this list from the
                // top.
                MessageRouter.route(new Event().setName("order_list_refresh"));
                refresh();
            }
        });
    }

    private void setupAdapterItems(MultiTypeAdapter adapter) {
        adapter.register(LoadMoreController.FooterState.class, new LoadMoreFooterAdapter());
        adapter.register(OrderWrapper.class)
                .to(
                        new OrderItemAdapter2(),
                        new CenterOrderAdapter(),
                        new DeliveryOrderAdapter(),
                        new DaigouOrderAdapter(),
                        new VoiceOrderAdapter(),
                        new BenbenOrderAdapter()
                ).withClassLinker(new ClassLinker<OrderWrapper>() {
            @Override
            @NonNull
            public Class<? extends ItemViewBinder<OrderWrapper, ?>> index(int index, @NonNull OrderWrapper item) {
                // picks the item binder by the wrapped order's type
                switch (item.getType()) {
                    // For example, an order of type 6 or -19 gets the delivery binder, type 3 gets
                    // OrderItemAdapter2, and any unlisted type such as 4 falls to
                    // CenterOrderAdapter. Every class returned here is one of the six binders
                    // registered above.
                    case -19:
                    case 2:
                    case 6:
                    case 7:
                        return DeliveryOrderAdapter.class;
                    case 1:
                        return DaigouOrderAdapter.class;
                    case 3:
                        return OrderItemAdapter2.class;
                    case -121:
                        return VoiceOrderAdapter.class;
                    case 5:
                        return BenbenOrderAdapter.class;
                    default:
                        return CenterOrderAdapter.class;
                }
            }
        });
    }

    /**
     * The offset sent with the next page request. It is 0 after a reset, then taken from the reply
     * or derived from the list size.
     */
    private Integer startIndex;

    private Boolean hasMore = false;

    /**
     * Kept so that a reload or onDestroy can cancel a request that has not finished.
     */
    private AsyncTask<Void, Void, Map<String, Object>> requestTask;

    @Override
    public void setupResponse(int action, int what, HashMap responses) {
        switch (action) {
            // Only the order search reply is handled. Loading is cleared at the end of both the
            // success path and the error path.
            case 34:
                response = (CsDealSearchResponse) responses.get("PARA_RESPONSE");
                if (response.getErrorCode() == null) {
                    if (response != null) {
                        // 获取接单评分
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolders.IntegerHolder(response.getAcceptOrderScore()));
                    }
                    hasMore = response.getHasMore();
                    startIndex = response.getStartIndex();
                    if (EmptyUtils.isEmpty(startIndex)) {
                        // When the server sends no start index, the next page starts after the
                        // rows already shown plus the rows of this page, not counting the footer;
                        // with 20 orders plus the footer and an empty page this gives 20.
                        List pageOrders = response.getOrders();
                        startIndex = (items.contains(loadMoreHelper.getState()) ? items.size() - 1 : items.size())
                                + (EmptyUtils.isEmpty(pageOrders) ? 0 : pageOrders.size());
                    }
                    // The controller asks for more pages only while the server reports more.
                    loadMoreHelper.setLoadEnabled(hasMore);

                    List models = response.getOrders();
                    List<Order> orders = CommerceDataConverter.convert(models);

                    // Only the list with order type 1 publishes that it has loaded and stores its
                    // orders as pending ones.
                    if (orderType == 1) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolders.OrdersLoadedEvent());
                        StorageManager.savePendingOrders(orders);
                    }
                    if (EmptyUtils.isEmpty(models)) {
                        LogUtils.d("东西来了空的！！！！！！状态是" + orderType);
                        // A size above 1 means orders are already shown besides the footer, so an
                        // empty later page keeps the content; an empty first page shows the empty
                        // state.
                        if (items.size() > 1) {
                            adapter.notifyDataSetChanged();
                            stateView.showContent();
                        } else {
                            stateView.showEmpty();
                        }
                    } else {
                        LogUtils.d("东西来了大小是" + models.size() + "状态是" + orderType);
                        List<OrderWrapper> orderWrappers = OrderWrapper.wrapOrders(models, location);
                        // Inserting at size minus one keeps the footer last. This relies on
                        // resetItems having placed the footer during the reload.
                        items.addAll(items.size() - 1, orderWrappers);
                        adapter.notifyDataSetChanged();
                        // Only the first page of a reload may jump to the top. Later pages keep
                        // the scroll position.
                        if (firstPage) {
                            firstPage = false;
                            if (scrollToTop) {
                                recyclerView.scrollToPosition(0);
                                recyclerView.scrollTo(0, 0);
                            }
                        }
                        stateView.showContent();
                    }
                } else {
                    showError(response);
                }
                loading = false;
                break;
        }
    }

    /**
     * Uses the server's message when the reply carries one. Otherwise, including when the reply is
     * null, it shows a generic failure text; both cases offer a retry.
     */
    private void showError(CsDealSearchResponse response) {
        if (!EmptyUtils.isEmpty(response) && !EmptyUtils.isEmpty(response.getErrorMessage())) {
            stateView.setFailText(response.getErrorMessage(), "点我重试");
            stateView.showError();
        } else {
            stateView.setFailText("加载数据失败", "点我重试");
            stateView.showError();
        }
    }

    @Override
    public void onResult(int entity, HashMap responses) {
        // Failed search requests show the error state and clear both loading flags, so a later
        // refresh or load-more can start.
        switch (entity) {
            case 34:
                showError((CsDealSearchResponse) responses.get("PARA_RESPONSE"));
                loading = false;
                loadMode = 0;
                break;
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    /**
     * visible decides whether loadOrders may send a request. A load that was deferred while hidden
     * runs as a refresh once the page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            if (pendingReload) {
                pendingReload = false;
                refresh();
            }
        }
    }

    public void refresh() {
        scrollToTop = true;
        loadOrders(true);
    }

    public void refreshWithoutScroll() {
        scrollToTop = false;
        loadOrders(true);
    }

    private void loadOrders(boolean reload) {
        // Requests need the list built and shown to the user; otherwise the load is remembered
        // through pendingReload.
        if (!EmptyUtils.isEmpty(loadMoreHelper) && visible) {
            // a running reload is never interrupted; a running load-more only by a reload
            if (loading) {
                // Example: with a load-more running (mode -1), another load-more returns here but
                // a reload goes on; with a reload running (mode 1), both kinds return.
                if (loadMode == 1 || (loadMode == -1 && !reload)) {
                    return;
                }
            }
            loadMode = reload ? 1 : -1;
            loading = true;
            if (reload) {
                // A reload first cancels the previous unfinished request task, then clears the
                // list and the paging state.
                if (!EmptyUtils.isEmpty(requestTask) && requestTask.getStatus() != AsyncTask.Status.FINISHED) {
                    requestTask.cancel(true);
                }
                resetPaging();
            }
            // A stored recent location lets the request go out at once. Without one, the
            // permission check leads to a location fix, which then sends the request.
            Double[] location = StorageManager.getRecentLocation();
            if(AppConfig2.DEBUG){
                Log.e("TAG","Config isdebug");
                double[] fakeGps = AppConfig2.getFakeLocation();
                Log.e("TAG","fakeGps = "+fakeGps);
                if(fakeGps!=null){
                    Log.e("TAG","fakedGps != null");
                    // The fake pair is copied into the location array in the reverse order of the
                    // fake array.
                    location = new Double[]{fakeGps[1],fakeGps[0]};
                    ToastUtils.showLong("测试经纬度=="+JsonUtils.toJson(new Double[]{fakeGps[0],fakeGps[1]}));
                }
            }
            if (location != null) {
                if (firstPage) {
                    stateView.setLoadingText("正在拼命加载，请稍等^_^");
                    stateView.showLoading();
                }
                this.location = location;
                requestOrders(location);
            } else {
                checkPhoneStatePermission();
            }
            if (!started) started = true;
        } else {
            // 不可见时，不请求数据
            pendingReload = true;
        }
    }

    private boolean started = false;

    /**
     * Puts paging back to its starting state: only the footer in the list, offset 0, and load-more
     * turned off until a reply reports more pages.
     */
    private void resetPaging() {
        firstPage = true;
        resetItems();
        adapter.notifyDataSetChanged();
        startIndex = 0;
        hasMore = false;
        loadMoreHelper.setLoadEnabled(hasMore);
    }

    private void resetItems() {
        items.clear();
        items.add(loadMoreHelper.getState());
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        boolean locationValid = true;
        double lng = 0.0d;
        double lat = 0.0d;
        if (bdLocation == null) {
            locationValid = false;
        } else {
            lng = bdLocation.getLongitude();
            lat = bdLocation.getLatitude();
            // coordinates close to zero are treated as a failed fix
            if (Math.abs(lng) < 10 || Math.abs(lat) < 10) {
                locationValid = false;
            }
        }
        if (!locationValid) {
            Double[] location = StorageManager.getStoredLocation();
            if (location == null) {
                stateView.setFailText("获取位置信息失败", "点我重试");
                stateView.showError();
                loading = false;
                loadMode = 0;
                if (locationClient != null) {
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stop();
                }
                return;
            } else {
                this.location = location;
            }
        } else {
            // A valid fix is saved together with its parsed time. It is stored as latitude then
            // longitude, the order requestOrders passes to searchDeals.
            long time = AppUtils.parseDateToMillis(bdLocation.getTime(), AppUtils.dateTimePattern);
            StorageManager.saveLocation(lat, lng, time);
            this.location = new Double[]{lat, lng};
        }
        if (firstPage) {
            stateView.setLoadingText("正在拼命加载，请稍等^_^");
            stateView.showLoading();
        }
        // The request after a location fix counts as a reload for the gating in loadOrders.
        loading = true;
        loadMode = 1;
        // This reads the field, which was set just above in either branch.
        requestOrders(location);
        // Locating stops after one result, so each location lookup sends at most one request.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends entity 0 with true, which each listening list handles in onEvent as a full refresh
     * that scrolls to the top.
     */
    public static void refreshAllOrderList() {
        LogUtils.d("refreshAllOrderList");
        EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, true);
    }

    @Override
    public void onEvent(int entity, Object object) {
        switch (entity) {
            case -1:
                // Entity -1 refreshes only the list whose order type equals the Byte sent.
                if (((Byte) object).byteValue() == orderType) {
                    refresh();
                }
                break;

            case 0:
                // Only an explicit false keeps the scroll position. Null, true or any other object
                // refreshes and scrolls to the top.
                if (object != null && object instanceof Boolean && !((Boolean) object)) {
                    refreshWithoutScroll();
                } else {
                    refresh();
                }
                break;
            case 1:
                // Entity 1 only redraws the rows. If the view is not built yet, it marks a reload
                // for later instead.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    pendingReload = true;
                }
            default:
                break;
        }
    }

    /**
     * Sends the current offset and keeps the returned task so a later reload or onDestroy can
     * cancel it.
     */
    private void requestOrders(Double[] location) {
        requestTask = request.searchDeals(location[0], location[1],
                orderType, startIndex);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void loadMore() {
        // A load-more keeps the current items and startIndex, so the next page is appended after
        // them.
        if (hasMore) {
            loadOrders(false);
        }
    }

    @Override
    public void onRetry(int action, Button view) {
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageRouter.removeGroup(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageRouter.removeData(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Stops location updates while the fragment is not shown. Otherwise a fix could arrive
        // later and start a request.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.LongValueHolder event) {
        // Only the order type 1 list reacts, and the value the event carries is not read.
        if (1 == orderType && event != null) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.createtInstance().unregister(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Cancels a request that is still running so its reply is not delivered to a destroyed
        // fragment.
        if (requestTask != null) {
            requestTask.cancel(true);
        }
    }

    @Override
    public void onPhoneStatePermissionResult(boolean granted) {
        super.onPhoneStatePermissionResult(granted);
        // Locating starts whether or not the permission was granted.
        startLocation();
    }

    @Override
    public void startLocating(boolean restart) {
        // The locating message replaces the screen only for a restart while the first page has not
        // yet been shown.
        if (restart && firstPage) {
            stateView.setLoadingText("正在获取位置信息...");
            stateView.showLoading();
        }
        super.startLocating(restart);
    }
}
