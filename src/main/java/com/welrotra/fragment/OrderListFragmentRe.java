/*
 * Shows one tab of delivery orders, chosen by the status byte given to newInstance, and fills it
 * page by page from a request run on a background task. Each load needs a location first:
 * loadOrders uses the stored one or starts a location client, and onReceiveLocation saves the fix
 * and starts the first page. OrderLoadTask sends the paging offset kept in the adapter, and
 * handleResult adds the returned orders, stores the adapter's next offset and more-flag, and picks
 * the list, empty or network-error view. Loads run only while the tab is visible and the adapter
 * exists, and scrolling to the end while idle asks for the next page. For status 1 the first page
 * is cached so a network failure can show offline orders, and tabs 1, 4 and 5 send their orders to
 * the parent home fragment.
 */
package com.welrotra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.framework.core.event.recever.EventBus;
import com.framework.core.event.recever.EventReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.welrotra.datatype.commerce.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.StorageManager;
import unnamed.OrderListViewAdapter;
import unnamed.MessageRouter;
import unnamed.RequestClient;

/**
 * Each instance is one tab; orderStatus selects which orders it requests and is also the request
 * code for the detail screen.
 */
public  class OrderListFragmentRe extends ListFragment implements SwipeRefreshLayout.OnRefreshListener, BDLocationListener,EventReceiver {


    String logTag = "OrderListFragment";
    OrderLoadTask loadTask;


    OrderListViewAdapter adapter = null;
    ListView listView = null;
    View progressBar;
    View networkErrorView = null;
    TextView emptyView = null;
    TextView locatingView = null;
    View footerView = null;
    byte orderStatus = 0;
    /**
     * Set by setUserVisibleHint; loadOrders does nothing while it is false.
     */
    boolean userVisible;

    /**
     * Null until a stored or received location is known; while either is null, loadOrders locates
     * instead of loading.
     */
    Double latitude = null;
    Double longitude = null;


    /**
     * The status travels in the arguments bundle, so it is still there when the fragment is
     * recreated; onCreate reads it back.
     */
    public static OrderListFragmentRe newInstance(byte orderStatus){
        OrderListFragmentRe fragment = new OrderListFragmentRe();
        Bundle args = new Bundle();
        args.putByte("ORDER_STATUS", orderStatus);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(logTag, "onCreate" +orderStatus);
        // Must be set before onActivityCreated builds the adapter, which takes the status in its
        // constructor.
        orderStatus = getArguments().getByte("ORDER_STATUS");
        super.onCreate(savedInstanceState);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EventBus.createtInstance().register(this);

    }

    @Override
    public void onEvent(int code,Object obj) {
        // Code 0 from the event bus reloads the tab; other codes are ignored.
        if(code == 0 ){
            loadOrders();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView" +orderStatus);
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);

        emptyView = (TextView)view.findViewById(R.id.tv_no_order);
        progressBar = view.findViewById(R.id.searchProgressBar);
        networkErrorView = view.findViewById(R.id.ll_network_error);
        locatingView = (TextView)view.findViewById(R.id.tv_locating);

        // The footer is not attached here; load steps add and remove it as a load-more row.
        footerView = inflater.inflate(R.layout.load_more_footer, null);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(logTag, "onActivityCreated" +orderStatus);
        adapter = new OrderListViewAdapter(getActivity(),orderStatus);
        listView = getListView();

        // 控制listview滚动
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisible = 0;
            private int visibleCount = 0;

            @Override
            public void onScroll(AbsListView paramAbsListView, int paramInt1,
                                 int paramInt2, int paramInt3) {
                // Holds the index just past the last visible row, e.g. first row 12 with 8 rows
                // visible gives 20.
                firstVisible = paramInt1 + paramInt2;
                visibleCount = paramInt2;

            }

            @Override
            public void onScrollStateChanged(AbsListView paramAbsListView,
                                             int paramInt) {
                // A next page starts only when scrolling stops with that index equal to the
                // adapter count, the adapter reports more, and the previous task has finished.
                // With 20 orders and rows 12 to 19 in view, the new task gets 20 - 8 + 1 = 13,
                // which only sets where the list scrolls; the server offset comes from the
                // adapter.
                if ((paramInt == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                        && (firstVisible == adapter.getCount())
                        && (adapter.hasMore())
                        && loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    loadTask = new OrderLoadTask(firstVisible - visibleCount
                            + 1);
                    loadTask.execute();
                }

            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows at or past the adapter count, such as the load-more footer, open nothing.
                if (position >= adapter.getCount()) {
                    return;
                }
                Order order = (Order) adapter.getItem(position);
                Intent orderDetailIntent = new Intent(getActivity(),
                        OrderDetailActivity.class);
                orderDetailIntent.putExtra("ORDER", order);
                orderDetailIntent.putExtra("Lat", latitude);
                orderDetailIntent.putExtra("Lon", longitude);

                // The status doubles as request code; onActivityResult ignores it and reloads on
                // any RESULT_OK.
                startActivityForResult(orderDetailIntent, orderStatus);
            }
        });
        loadOrders();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d(logTag, "call setUserVisibleHint:"+ isVisibleToUser + ","+ orderStatus);
        // Stored before loadOrders, so the tab being shown loads and a hidden one returns early;
        // before onActivityCreated the adapter is still null and nothing loads.
        userVisible = isVisibleToUser;
        loadOrders();
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Bound to the thread that creates the fragment; the chat listener posts to it so adapter
     * changes happen there.
     */
    final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
            super.handleMessage(msg);
        };
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            loadOrders();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void loadOrders(){
        if(!userVisible || adapter == null){
            return;
        }
        // The reset runs even when a load is still running; that load then fills the reset adapter
        // and no second task starts.
        adapter.reset();

        // A stored fix overrides the fields; without one, values from an earlier onReceiveLocation
        // stay in use.
        Double[] lastLocation = StorageManager.getRecentLocation();
        if(lastLocation != null){
            latitude = lastLocation[0];
            longitude = lastLocation[1];
            adapter.setLatitude(lastLocation[0]);
            adapter.setLongitude(lastLocation[1]);
        }

        if(orderStatus == 1){


        }

        // Either coordinate missing hides the progress and the list and shows the locating text;
        // onReceiveLocation continues the load once a fix arrives.
        if((latitude == null || longitude == null ) ){
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.INVISIBLE);
            locatingView.setVisibility(View.VISIBLE);
            locationClient = AppUtils.createLocationClient(this);
            locationClient.start();
            locationClient.requestLocation();
        }else{

            if(latitude != null && longitude != null){
                adapter.setLatitude(latitude);
                adapter.setLongitude(longitude);
            }

            // Keeps at most one load task running at a time.
            if(loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED){
                loadTask = new OrderLoadTask(0);
                loadTask.execute();
            }
        }
    }
    private LocationClient locationClient = null;
    @Override
    public void onStop(){
        Log.d(logTag, "onStop" +orderStatus);
        // The client exists only if a load had to locate; stopping it here keeps fixes from
        // arriving after the fragment stops.
        if(locationClient != null){
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        super.onStop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            locatingView.setText(R.string.locating_failed);
            return;
        }
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();

        // Coordinates within 10 degrees of the equator or the prime meridian count as failure, so
        // a 0,0 fix is rejected and the client keeps running.
        if(Math.abs(longitude) < 10 || Math.abs(latitude) < 10){
            locatingView.setText(R.string.locating_failed);
            return;
        }

        locatingView.setVisibility(View.GONE);
        this.latitude = latitude;
        this.longitude = longitude;



        // Saved so the next loadOrders finds it through getRecentLocation and skips locating; the
        // SDK time string is parsed with the app's date pattern.
        StorageManager.saveLocation(latitude, longitude,
                AppUtils.parseDateToMillis(location.getTime(), AppUtils.dateTimePattern));

        adapter.setLatitude(this.latitude);
        adapter.setLongitude(this.longitude);

        adapter.reset();

        // One good fix is enough; removing the listener keeps later fixes from resetting the list
        // again.
        locationClient.unRegisterLocationListener(this);
        locationClient.stop();

        if(loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED){
            loadTask = new OrderLoadTask(0);
            loadTask.execute();
        }

        // Added after execute has already run onPreExecute, which adds the footer only for a
        // non-empty adapter; handleResult removes it.
        listView.addFooterView(footerView);
    }



    /**
     * Loads one page: onPreExecute sets the views on the main thread, requestOrders runs on a
     * background thread, and handleResult runs back on the main thread. A cancelled task skips
     * onPostExecute, so its result is dropped.
     */
    public class OrderLoadTask extends AsyncTask<Void, Void, Map<String, Object>> {

        /**
         * Used only for position: it sets the list selection and marks the first page, while the
         * request offset comes from the adapter.
         */
        private int startIndex = 0;

        public OrderLoadTask(int startIndex) {
            this.startIndex = startIndex;
        }

        @Override
        protected void onPreExecute() {
            // An empty adapter means a first load, shown with the full-screen progress; otherwise
            // the footer marks a page being appended.
            if(adapter.getCount() == 0){
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.INVISIBLE);
            }else{
                listView.addFooterView(footerView);
                listView.setSelection(startIndex + 1);
            }
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... paras) {
            return requestOrders(paras);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            handleResult(result);
        }

        protected Map<String, Object> requestOrders(Void... paras) {
            Map<String, Object> recv = new HashMap<String, Object>();
            try {
                // With no deliver user the request goes out with id 0.
                int userId = 0;
                if (AppUtils.getDeliverUser() != null) {
                    userId = AppUtils.getDeliverUser().getId();
                }
                recv.put("DELIVER_USER_ID",userId);
                recv.put("PAGE_SIZE",10);
                recv.put("START_INDEX", adapter != null ? adapter.getStartIndex() : 0);
                recv.put("ORDER_STATUS", orderStatus);
                recv.put("LATITUDE", latitude);
                recv.put("LONGITUDE", longitude);
                // The type filter is sent only when this string is set, yet the list itself is
                // parsed from KEY_ORDER_TYPES.
                String key_order_types = StorageManager.loadString("KEY_ORDER_TYPES_STRING");

                if(!TextUtils.isEmpty(key_order_types)){
                    List<Byte> list = new ArrayList<>();
                    String exercisesOrderType = StorageManager.loadString("KEY_ORDER_TYPES");
                    List<String> list2 = new Gson().fromJson(exercisesOrderType, new TypeToken<List<String>>(){}.getType());
                    if(list2!=null){
                        for(int i=0;i<list2.size();i++){
                            String str = list2.get(i);
                            // Keeps the text before the first colon as a byte, e.g. "3:x" gives 3.
                            // A non-numeric prefix throws, the catch drops the whole filter, and
                            // the request still goes out with the keys already put.
                            Byte b = Byte.valueOf(str.split(":")[0]);
                            Log.e("TAG","b = "+b);
                            list.add(b);
                        }
                    }
                    recv.put("PARA_ORDER_TYPES",list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent from the background thread; handleResult reads the returned map.
            return RequestClient.getInstance().sendRequest(recv);
        }

        protected void handleResult(Map<String, Object> res){
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // STATUS 0 means success and 3 a network failure; any other value falls to the
            // server-message branch below.
            int status = (Integer) res.get("STATUS");

            // Casts the parent to OrderHomeFragment, so this tab must sit inside one.
            if (status == 0) {
                ((OrderHomeFragment)getParentFragment()).setOfflineMode(false);

                List<Order> orderList = (List<Order>) res.get("ORDER");
                // For status 1 every page syncs the delivering orders, but only the first page
                // replaces the offline cache that the network-failure branch reads.
                if(orderStatus == 1){
                    StorageManager.syncDeliveringOrders(orderList);
                }
                if(orderStatus == 1 && startIndex == 0){
                    StorageManager.savePendingOrders(orderList);
                }
                if(orderList != null && orderList.size() > 0){
                    adapter.addOrders(orderList);
                }
                Integer startIndex1 = (Integer) res
                        .get("START_INDEX");
                Boolean hasMore = (Boolean) res
                        .get("HAS_MORE");

                // The returned offset and more-flag drive the next scroll-triggered page.
                if (startIndex1 != null) {
                    adapter.setStartIndex(startIndex1);
                }
                if (hasMore != null) {
                    adapter.setHasMore(hasMore.booleanValue());
                }
                listView.setAdapter(adapter);
                listView.removeFooterView(footerView);

                listView.setSelection(startIndex);

                if (adapter.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);

                    if (orderStatus == 1) {
                        emptyView.setText("没有正在处理的订单");
                    } else if (orderStatus == 2) {
                        emptyView.setText("没有已经完成的订单");
                    } else if (orderStatus == 0) {
                        emptyView.setText("附近订单暂时被抢完了");
                    }
                }
            } else if (status == 3){
                // Only the status-1 tab falls back to cached orders; other tabs add nothing and,
                // when empty, end up showing the network-error view.
                if(orderStatus == 1){
                    if(getActivity() != null){
                        Toast.makeText(getActivity(), "当前网络不通畅，显示离线订单", Toast.LENGTH_SHORT).show();
                    }
                    ((OrderHomeFragment)getParentFragment()).setOfflineMode(true);

                    List<Order> orderList = StorageManager.loadPendingOrders();
                    if(orderList != null && orderList.size() > 0){
                        adapter.addOrders(orderList);
                    }
                    listView.setAdapter(adapter);
                    listView.removeFooterView(footerView);

                    listView.setSelection(startIndex);
                }
            }
            // Runs for every status, so the footer is gone and the view choice below also covers
            // the failure branches; for status 0 it repeats the choice made above.
            listView.removeFooterView(footerView);
            if (adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {

                if (status == 0) {
                    listView.setVisibility(View.INVISIBLE);
                    networkErrorView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    if (orderStatus == 1) {
                        emptyView.setText("没有正在处理的订单");
                    } else if (orderStatus == 2) {
                        emptyView.setText("没有已经完成的订单");
                    } else if (orderStatus == 0) {
                        emptyView.setText("附近订单暂时被抢完了");
                    }

                } else if (status == 3) {
                    listView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.GONE);
                    networkErrorView.setVisibility(View.VISIBLE);
                } else {
                    // Any other status shows the server's message, or a default text when that is
                    // blank.
                    listView.setVisibility(View.INVISIBLE);
                    String resDesc = (String) res
                            .get("STATUS_MESSAGE");

                    if (!AppUtils.isBlank(resDesc)) {
                        emptyView.setText(resDesc);
                    } else {
                        emptyView.setText("服务器出错了，请稍候重试");
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    networkErrorView.setVisibility(View.GONE);
                }
            }
            Log.d(logTag, "order count:"+ adapter.getCount());
            adapter.notifyDataSetChanged();
            notifyHomeFragment();
        }
    };

    private void notifyHomeFragment(){
        // Only tabs 1, 4 and 5 pass their loaded orders to the home fragment, under event code 0.
        if(orderStatus == 4 || orderStatus == 5 || orderStatus == 1){
            EventBus.createtInstance().sendEvent(OrderHomeFragment.class, 0,adapter.getOrders());
        }
    }

    @Override
    public void onPause(){
        try{
            adapter.pause();
        }catch(Exception e){
            e.printStackTrace();
        }
        super.onPause();

        // Keyed by the simple class name, so every tab of this class shares one group.
        MessageRouter.removeGroup(this.getClass().getSimpleName());
    }

    @Override
    public void onResume(){
        super.onResume();
        // Uses the same shared key as onPause, then redraws the rows.
        MessageRouter.removeData(this.getClass().getSimpleName());
        adapter.notifyDataSetChanged();
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            if (!AppUtils.getTopActivityName().contains("ChatActivity")) {
                // An incoming chat message redraws the rows through onResume, unless a chat screen
                // is in front. The chat SDK calls on its own thread, so this goes to the main one.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the whole onResume, so the router data is cleared as well as the
                        // rows redrawn.
                        onResume();
                    }
                });
            }

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }
        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the chat listener and the event receiver added in onCreate, and drops a
        // running load, so neither messages nor results reach a destroyed fragment.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EventBus.createtInstance().unregister(this);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }


    @Override
    public void onRefresh() {
        // Cancels an unfinished load before reloading; loadOrders still starts a new task only
        // once the old one reports FINISHED.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
            loadTask.cancel(true);
        }

        loadOrders();
    }





}
