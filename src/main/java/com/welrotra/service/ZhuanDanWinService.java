/*
 * Shows a full-screen overlay window that offers a transferred delivery order to accept or reject.
 * Each start command takes an order ID and a message from the Intent, starts a one-shot location
 * fix, and loads the order details on a background AsyncTask. The overlay becomes visible only
 * after the details arrive and updateViews fills it in. Button taps go through ZhuandanModel,
 * which reports back through this service's ResponseListener methods; these show toasts and in
 * most cases stop the service, whose onDestroy removes the overlay. orderId, order and the overlay
 * are shared by all start commands, so a newer command replaces what the window refers to.
 */
package com.welrotra.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.SpanUtils;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.model.ZhuandanModel;
import com.fennetor.protocol.CsCommerceOrderUpdateRequest;
import com.fennetor.protocol.CsGetOrderDetailRequest;
import com.welrotra.datatype.commerce.DaisongOrderItem;
import com.welrotra.datatype.commerce.Order;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig2;
import unnamed.ApiResponse;
import unnamed.AppUtils;
import unnamed.ResponseListener;
import unnamed.StorageManager;

/**
 * onBind returns null, so the service can only be started, never bound.
 */
public class ZhuanDanWinService extends Service implements ResponseListener {

    private WindowManager windowManager;
    private View floatView;
    private LayoutInflater layoutInflater;
    private long orderId;
    private ZhuandanModel model;
    private String message;
    private Order order;
    private boolean isActive = true;

    public ZhuanDanWinService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The overlay is created once per service instance and reused by every later start
        // command.
        initFloatView();

        model = new ZhuandanModel();
        // Hands this service, as the ResponseListener, to the model. Results then arrive through
        // onResponse, onServerError and onRequestFailed.
        model.register(this);

        super.onCreate();
    }

    /**
     * Boxed Doubles, so null means no position is known yet. They are written by the location
     * callback and overwritten in updateViews from the stored location.
     */
    private LocationClient locationClient = null;
    private Double latitude = null;
    private Double longitude = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("ZhuanDanWinService", "intent = " + intent);
        // A null Intent, which the system can pass when it restarts a service, skips all the work
        // below.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        // Any client left from an earlier start command is stopped before it is replaced.
        if (locationClient != null) locationClient.stop();
        locationClient = AppUtils.createLocationClient(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) return;
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                // Fixes near zero are rejected: a latitude of 5 or a result of (0, 0) returns
                // early and leaves the listener registered for the next fix.
                if (Math.abs(longitude) < 10 || Math.abs(latitude) < 10) return;
                long time = System.currentTimeMillis();
                if (AppConfig2.useFakeLocation) {
                    // The fake location array is read as longitude first, then latitude.
                    double[] customLocation = AppConfig2.getFakeLocation();
                    if (customLocation != null) {
                        longitude = customLocation[0];
                        latitude = customLocation[1];
                        time = System.currentTimeMillis();
                    }
                }
                ZhuanDanWinService.this.longitude = longitude;
                ZhuanDanWinService.this.latitude = latitude;
                // The fix is stored with its time, so updateViews can read it back through
                // getRecentLocation.
                StorageManager.saveLocation(latitude, longitude, time);
                // After one accepted fix the listener is removed and the client stopped, so each
                // start command yields at most one saved position.
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
            }
        });
        locationClient.start();

        // A missing "oid" gives 0, which makes fetchOrderDetail return at once and leaves the
        // overlay hidden.
        orderId = intent.getLongExtra("oid", 0);
        message = intent.getStringExtra("msg");

        fetchOrderDetail();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) locationClient.stop();
        // Removing the view here keeps the overlay window from outliving the service.
        removeFloatView();
        super.onDestroy();
    }

    protected void initFloatView() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 载入布局
        layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the window placement comes only from the layout params built
        // below.
        floatView = layoutInflater.inflate(R.layout.zhuan_dan_window, null);

        // 默认不显示控件
        floatView.setVisibility(View.GONE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();//初始化布局参数

        // API 26 and above get a different overlay window type; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = 2038;
        } else layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        // 设置flag
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the window to the windows behind it.
        layoutParams.flags = flags;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Offsets are measured from the top-left corner because of the gravity above; for example,
        // a 1080-pixel-wide screen gives x = 1080 - 1400 = -320.
        layoutParams.x = screenWidth - 1400;
        layoutParams.y = screenHeight - 1400;

        // The view is added while still GONE and stays attached until removeFloatView.
        windowManager.addView(floatView, layoutParams);

        View acceptButton = floatView.findViewById(R.id.tv_zhuan_dan_win_accept);
        View rejectButton = floatView.findViewById(R.id.tv_zhuan_dan_win_reject);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderId is read at tap time, so a later start command changes which order this
                // button acts on.
                model.transferOrder(orderId, CsCommerceOrderUpdateRequest.Operation.AcceptResidentDispatch);
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.transferOrder(orderId, CsCommerceOrderUpdateRequest.Operation.RejectResidentDispatch);
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context
     * rather than an Activity.
     */
    private void openOrderDetail() {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }

    protected void removeFloatView() {
        // Both fields are nulled, so a second call does nothing and updateViews stops touching the
        // removed view.
        if (windowManager != null && floatView != null) {
            windowManager.removeViewImmediate(floatView);
            floatView = null;
            windowManager = null;
        }
    }

    protected void fetchOrderDetail() {
        // Order IDs of zero or below never trigger a request.
        if (orderId <= 0) return;
        OrderDetailTask orderDetailTask = new OrderDetailTask();
        orderDetailTask.execute();
    }

    private void updateViews() {
        // The overlay becomes visible only here, once an order has loaded and the view still
        // exists.
        if (order == null || floatView == null) return;
        floatView.setVisibility(View.VISIBLE);
        TextView titleView = (TextView) floatView.findViewById(R.id.zhuan_dan_win_title_tv);
        TextView timeView = (TextView) floatView.findViewById(R.id.zhuan_dan_win_time_tv);
        TextView moneyView = (TextView) floatView.findViewById(R.id.zhuan_dan_win_price_tv);
        TextView distanceView = (TextView) floatView.findViewById(R.id.zhuan_dan_win_distance_pickup_tv);
        TextView addressPickupView = (TextView) floatView.findViewById(R.id.tv_zhuan_dan_win_address_pickup);
        TextView addressSendView = (TextView) floatView.findViewById(R.id.tv_send);
        TextView addressSendDetailView = (TextView) floatView.findViewById(R.id.tv_address_send_detail);

        titleView.setText(message);
        timeView.setText(order.getRewardTimeTip());

        Double price = order.getDeliverMoney();
        Double couponAmount = order.getExtraDeliverMoney();
        Double appendMoney = order.getTipFee();
        Double balanceAmount = order.getExpectTimeReward();
        Double timeAward = 0.0;
        Double scoreOffAmount = 0.0;
        if (balanceAmount == null) balanceAmount = 0.0;
        if (timeAward == null) timeAward = 0.0;
        if (scoreOffAmount == null) scoreOffAmount = 0.0;
        if (price == null) price = 0.0;
        if (couponAmount == null) couponAmount = 0.0;
        if (appendMoney == null) appendMoney = 0.0;
        // Sums tip, deliver money, extra money and expected-time reward, with each null part
        // counted as 0. For example, 5.0 + 1.5 + 2.0 + null = 8.5 before formatting.
        double money = appendMoney + (price + couponAmount) +
                balanceAmount + timeAward + scoreOffAmount;
        moneyView.setText(AppUtils.formatTwoDecimals(money));

        // 计算距离客户的距离
        double customerDistance = 0;

        // A stored recent location, when present, overrides any position kept in the fields.
        Double[] recentLocation = StorageManager.getRecentLocation();
        if (recentLocation != null) {
            latitude = recentLocation[0];
            longitude = recentLocation[1];
        }

        if (latitude != null && longitude != null && order.getLatitude() != null && order.getLongitude() != null) {
            customerDistance = AppUtils.distanceKm(latitude, longitude, order.getLatitude(), order.getLongitude());
            // The negated comparison also maps NaN, not only negative results, to 0.
            if (!(customerDistance > 0)) customerDistance = 0;
        }
        distanceView.setText(AppUtils.formatOneDecimal(customerDistance) + "KM");
        addressPickupView.setText(order.getCustomerAddress());

        // The delivery distance is shown with its number in bold and a plain "km" suffix.
        String formatDistance = AppUtils.formatDistance(order.getDeliverDistance());
        SpannableStringBuilder sendSpannableString = new SpanUtils()
                .append(formatDistance).setBold()
                .append("km")
                .create();
        addressSendView.setText(sendSpannableString);
        List<DaisongOrderItem> itemList = order.getDaisongOrderItems();
        if (itemList != null && !itemList.isEmpty()) {
            // Only the first item's destination address is shown; with no items, the view keeps
            // its layout text.
            DaisongOrderItem orderItem = itemList.get(0);
            addressSendDetailView.setText(orderItem.getDestAddress());
        }
    }

    /**
     * A non-static inner class: it reads orderId on the background thread when it runs, and stores
     * order on the main thread in onPostExecute.
     */
    class OrderDetailTask extends
            AsyncTask<Void, Void, Map<String, Object>> {
        public OrderDetailTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            return requestOrderDetail(params);
        }

        @Override
        protected void onPostExecute(Map<String, Object> data) {
            handleOrderDetail(data);
        }

        protected Map<String, Object> requestOrderDetail(Void... params) {
            Map<String, Object> postData = new HashMap<String, Object>();
            unnamed.OrderDetailTask orderDetailManager =
                    unnamed.OrderDetailTask.getInstance();
            // These three keys make up the request that the shared request manager sends.
            postData.put("ORDER_ID", orderId);
            // A deliver user must be available here, because its ID is read directly.
            postData.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            postData.put("SEARCH_DETAIL_TYPE", CsGetOrderDetailRequest.Type.Deliver);
            return orderDetailManager.sendRequest(postData);
        }

        protected void handleOrderDetail(Map<String, Object> data) {
            // STATUS must be present and be an Integer. Only 0 stores the order and shows the
            // overlay; any other status leaves it hidden and the service running.
            int status = (Integer) data.get("STATUS");
            switch (status) {
                case 0:
                    Order order = (Order) data.get("ORDER");
                    ZhuanDanWinService.this.order = order;
                    updateViews();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResponse(int requestId, ApiResponse apiResponse, Object object) {
        // The callback's object is compared with the accept operation; any other value, including
        // the reject operation, shows the rejection toast.
        if (CsCommerceOrderUpdateRequest.Operation.AcceptResidentDispatch.equals(object)) {
            Toast.makeText(this, "接受转单成功", Toast.LENGTH_SHORT).show();
            openOrderDetail();
        } else {
            Toast.makeText(this, "拒绝转单成功", Toast.LENGTH_SHORT).show();
        }
        // Every successful response ends the service, which removes the overlay in onDestroy.
        stopSelf();
    }

    @Override
    public void onServerError(int requestId, ApiResponse apiResponse, Object object) {
        // The server's message is shown only when one is present.
        if (apiResponse != null && !TextUtils.isEmpty(apiResponse.getMessage())) {
            Toast.makeText(this, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // 网络错误时保留窗口以便重试
        if (apiResponse != null && !"网络错误，请重试".equals(apiResponse.getMessage())) {
            stopSelf();
        }
    }

    @Override
    public void onRequestFailed(int requestId, Object object) {
        // Any failed request ends the service and, through onDestroy, removes the overlay.
        stopSelf();
    }

}
