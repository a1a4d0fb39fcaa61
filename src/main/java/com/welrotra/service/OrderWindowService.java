/*
 * Shows an order push as a full-screen overlay card and lets the courier accept it before a
 * 60-second countdown dismisses the card. onCreate attaches one hidden overlay view. Each start
 * command asks for one location fix and, when the card is hidden or a type-6 push replaces a shown
 * type-4 one, fetches the order detail on a background task. The card is built only once both the
 * fetched order and a fix exist, so whichever arrives last calls buildOrderView, with pendingBuild
 * linking the two. Binding fills the header, money, route lines and detail rows. dismissWindow
 * hides and resets the same view for reuse, while removeWindow, called from onDestroy, detaches
 * it.
 */
package com.welrotra.service;

import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.chatlist.ChatListActivity;
import com.fennetor.protocol.CsGetOrderDetailRequest;
import com.fennetor.widget.CircleProgressView;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.Merchant;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.datatype.commerce.Product;
import com.welrotra.datatype.commerce.SuiyigouOrderItem;
import com.welrotra.datatype.converter.CommerceDataConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppConfig2;
import unnamed.AppUtils;
import unnamed.DeliverLogger;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.OrderActionTask;
import unnamed.StorageManager;

/**
 * 浮窗service
 */
public class OrderWindowService extends Service {
    private boolean enabled = true;
    /**
     * Order bound to the card, set from a successful fetch. The click handlers, acceptOrder and
     * the countdown read it without a null check, so they rely on it being set before the card
     * becomes visible.
     */
    private Order order;
    /**
     * Id taken from the push intent and used by fetchOrder and the detail screen; buildOrderView
     * overwrites it with the bound order's own id.
     */
    private long orderId;
    /**
     * Push type that decides the accept action code and whether a new push may replace a shown
     * card. Type 4 and type 6 are the values the code branches on.
     */
    private int orderType;
    /**
     * Application-context inflater, used both for the overlay itself and for every route line made
     * by createAddressLine.
     */
    private LayoutInflater inflater;

    /**
     * Overlay manager and root view, both non-null from onCreate until removeWindow clears them;
     * buildOrderView and dismissWindow check them before touching the window.
     */
    private WindowManager windowManager;
    private View windowView;
    /**
     * Ring button that shows the countdown and takes the accept tap. acceptOrder removes its
     * listener and greys it, and dismissWindow restores both.
     */
    private CircleProgressView progressView;

    /**
     * Client for the one-shot fix requested by the latest start command; stopped before being
     * replaced and in onDestroy.
     */
    private LocationClient locationClient = null;

    /**
     * Non-null only from the moment playVoice creates a player until stopVoice releases it, so its
     * null state is what playVoice uses to toggle between start and stop.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Icon of the recording being played, reset to the static image whenever playback stops or
     * another icon is tapped.
     */
    private ImageView playingIcon;

    /**
     * Kept as a field so that dismissWindow can re-attach the same listener after acceptOrder has
     * detached it.
     */
    private View.OnClickListener progressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onProgressClick();
        }
    };
    /**
     * Boxed so that null means no fix has arrived yet. Once the location callback sets them, no
     * code in the service clears them, so later orders reuse the last fix.
     */
    private Double latitude = null;
    private Double longitude = null;
    /**
     * True when buildOrderView ran before a fix existed; the location callback then calls
     * buildOrderView again.
     */
    private boolean pendingBuild = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        // The overlay is created here, hidden, with no vertical offset, so windowView already
        // exists when onStartCommand checks its visibility.
        initWindow(0);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("OrderWindowService", "intent = " + intent);
        // A null intent, as on a sticky restart, carries no order, so the service only returns the
        // default start mode without requesting a fix or fetching.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // A new one-shot location request is made per start command. The first fix passing the
        // filter is stored, then the listener unregisters itself and stops the client. A client
        // still waiting from an earlier start is stopped first.
        if (locationClient != null) {
            locationClient.stop();
        }
        // AppUtils builds the client around this listener; the listener reads locationClient
        // itself, so that field must hold this client before a fix can arrive.
        locationClient = AppUtils.createLocationClient(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null location is ignored, and the client keeps running until a usable fix
                // comes in.
                if (location != null) {
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();

                    // 过滤无效的经纬度
                    if (Math.abs(lon) < 10 || Math.abs(lat) < 10) {
                        // Example: a fix with latitude 5.0 and longitude 120.0 is dropped because
                        // the absolute value of 5.0 is below 10, and the listener waits for the
                        // next fix.
                        return;
                    }

                    long timestamp = System.currentTimeMillis();
                    // With the fake-location switch on, the stored array is read as longitude
                    // first, then latitude, and replaces the real fix; a null array keeps the real
                    // values.
                    if (AppConfig2.useFakeLocation) {
                        double[] custLocation = AppConfig2.getFakeLocation();
                        if (custLocation != null) {
                            lon = custLocation[0];
                            lat = custLocation[1];
                            timestamp = System.currentTimeMillis();
                        }
                    }

                    // These fields are written on the location callback, and the fetch result may
                    // arrive before them. In that case the window is shown once this fix arrives.
                    longitude = lon;
                    latitude = lat;
                    // The accepted fix is also persisted with its timestamp, apart from the copy
                    // kept in the two fields.
                    StorageManager.saveLocation(lat, lon, timestamp);

                    // Unregistering and stopping make this a one-shot request; without them later
                    // fixes would keep overwriting the fields and re-triggering a pending build.
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stop();
                    if (pendingBuild) {
                        buildOrderView();
                    }
                }

            }
        });
        // The request runs asynchronously, so the fetch below may finish before any fix has
        // arrived.
        locationClient.start();

        // A missing order id reads as 0, which fetchOrder ignores, so nothing is shown; a missing
        // type reads as 4.
        long newOrderId = intent.getLongExtra("oid", 0);
        int newOrderType = intent.getIntExtra("ot", 4);
        DeliverLogger.logInfo("OrderWindowService -> mOrderType:  " + orderType + "  orderType:   " + newOrderType + "  mOrderId:  " + orderId);
        // Hidden card: the push is adopted outright and replaces any stored id and type.
        if (windowView.getVisibility() == View.GONE) {
            DeliverLogger.logInfo("OrderWindowService -> OrderWindow未显示时,弹框");
            Log.e("OrderWindowService", "OrderWindow未显示时,弹框");
            orderId = newOrderId;
            orderType = newOrderType;
            fetchOrder();
        } else if (orderType == 4 && newOrderType == 6 && windowView.isShown()) {
            DeliverLogger.logInfo("OrderWindowService -> OrderWindow显示且处于抢单弹框中,来了派单,也要重新显示");
            Log.e("OrderWindowService", "OrderWindow显示且处于抢单弹框中,来了派单,也要重新显示");
            dismissWindow();
            orderId = newOrderId;
            orderType = newOrderType;
            fetchOrder();
        } else {
            // Any other push while the card is visible, including a second type-4 push, is logged
            // and dropped without a fetch.
            DeliverLogger.logInfo("OrderWindowService -> 其他情况不显示弹框");
            Log.e("OrderWindowService", "其他情况不显示弹框");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        removeWindow();
        super.onDestroy();
    }

    protected void initWindow(int yOffset) {
        // Called once from onCreate; each call inflates and adds a fresh overlay view.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowView = inflater.inflate(R.layout.order_window, null);
        // Starts hidden, which onStartCommand reads as "no card on screen".
        windowView.setVisibility(View.GONE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // flags
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // format
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // window width & height
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window fills the screen in both directions; the card layout inside decides what is
        // drawn.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // gravity
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // initial position
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Example: on a 1080 by 1920 display with yOffset 0, x is 1080 minus 1400, which is -320,
        // and y is 1920 minus 1400, which is 520.
        layoutParams.x = (screenWidth - 1400);
        layoutParams.y = (screenHeight - 1400 - yOffset);

        // Drags the overlay and tells a tap from a drag; the state below lives in the listener and
        // persists across gestures.
        windowView.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            int lastX, lastY;
            int moved = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float x = event.getX();
                float y = event.getY();

                // While no move has been recorded, every event copies the current window position,
                // so the start of a gesture is remembered for the tap test on release.
                if (moved == 0) {
                    lastX = layoutParams.x;
                    lastY = layoutParams.y;
                }

                if (action == MotionEvent.ACTION_DOWN) {
                    downX = x;
                    downY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // The offset from the down point is cast to int first and then divided by 3,
                    // so a 31 px offset adds 10 px, and each later move event adds its offset
                    // again.
                    layoutParams.x += (int) (x - downX) / 3;
                    layoutParams.y += (int) (y - downY) / 3;
                    moved = 1;
                    windowManager.updateViewLayout(windowView, layoutParams);
                } else if (action == MotionEvent.ACTION_UP) {
                    int changedX = layoutParams.x;
                    int changedY = layoutParams.y;
                    // A release within 20 px of the recorded start on both axes counts as a tap
                    // and dismisses the card; a larger release clears the moved flag so the next
                    // gesture records a fresh start.
                    if (Math.abs(lastX - changedX) <= 20 && Math.abs(lastY - changedY) <= 20) {
                        onWindowTapped();
                    } else {
                        moved = 0;
                    }
                }
                // Returning true claims the whole gesture, so the listener keeps receiving the
                // move and up events after the down event.
                return true;
            }
        });

        progressView = windowView.findViewById(R.id.cpv);
        // Resting text before any countdown tick: 60 over the default action label.
        progressView.setText(new String[]{String.valueOf(60), "抢单"});
        progressView.setOnClickListener(progressClickListener);

        // Tapping the card body opens the order's detail screen and hides the overlay.
        windowView.findViewById(R.id.ll_card_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail();
            }
        });
        // The view is attached hidden here and stays attached until removeWindow; showing and
        // hiding only change its visibility.
        windowManager.addView(windowView, layoutParams);

        // Close button dismisses without any other action, which also stops the countdown and any
        // recording playing.
        windowView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissWindow();
            }
        });
    }

    private void openOrderDetail() {
        // Uses orderId, which buildOrderView has already set to the bound order's id.
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context, which has
        // no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Dismissing after the start also stops the countdown, so the card does not time out while
        // the detail screen is open.
        dismissWindow();
    }

    private void onProgressClick() {
        // Orders that AppUtils classifies as type 121 after conversion are not accepted here; the
        // ring tap opens the detail screen instead.
        if (AppUtils.isType121Order(CommerceDataConverter.convert(this.order))) {
            openOrderDetail();
        } else {
            // A getZhuanXiangAccepted value of false accepts at once. A null or true value first
            // asks for confirmation in a dialog.
            if (this.order.getZhuanXiangAccepted() != null && !this.order.getZhuanXiangAccepted()) {
                acceptOrder();
            } else {
                DialogUtils2.showConfirmDialog(this,
                        "确定接受此订单吗?", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                acceptOrder();
                            }
                        }, new DialogInterface.OnClickListener() {
                            // The negative button does nothing beyond closing the dialog, so the
                            // card and countdown stay as they were.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, true);
            }
        }
    }

    /**
     * Sends the accept action for the bound order using the stored fix as the courier position.
     */
    private void acceptOrder() {
        // Greying the ring and removing its listener stops repeated taps from sending more
        // requests; dismissWindow restores both.
        progressView.setRingColor(Color.parseColor("#e0e0e0"));
        progressView.setOnClickListener(null);
        // A fix is present whenever the card is visible, because buildOrderView shows the card
        // only once both coordinates are set.
        if (latitude != null && longitude != null) {
            // Action codes by case: 10 when getZhuanXiangAccepted is false, otherwise 0 for push
            // type 4 and 3 for push type 6. Any other type sends nothing.
            if (order.getZhuanXiangAccepted() != null && !order.getZhuanXiangAccepted()) {//专享单
                new OrderActionTask(this, order.getId(), (byte) 10, null, null, longitude, latitude, true).execute();
            } else if (orderType == 4) {
                new OrderActionTask(this, order.getId(), (byte) 0, null, null, longitude, latitude, true).execute();
            } else if (orderType == 6) {
                new OrderActionTask(this, order.getId(), (byte) 3, null, null, longitude, latitude, true).execute();
            }
        } else {
            Log.e("OrderWindowService", "onCpvClick获取经纬度失败");
        }
    }

    protected void onWindowTapped() {
        // Protected hook called by the touch listener on a short tap; by default it behaves like
        // the close button.
        dismissWindow();
    }

    protected void removeWindow() {
        // Guarded so a second call is harmless; removeViewImmediate detaches at once rather than
        // on the next frame.
        if (windowManager != null && windowView != null) {
            windowManager.removeViewImmediate(windowView);
            // Clearing both references makes later buildOrderView and dismissWindow calls skip the
            // window code.
            windowView = null;
            windowManager = null;
        }
    }

    public void dismissWindow() {
        // countdownHandler is set when the service is constructed, so this branch runs on every
        // call. Removing all callbacks and messages cancels the pending tick before the ring is
        // reset to 60 and empty.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            progressView.setText(new String[]{String.valueOf(60), "抢单"});
            progressView.setValue(0);
        }
        if (windowManager != null && windowView != null) {
            // Hiding instead of removing lets the next push reuse the same view, and
            // onStartCommand reads GONE as no card on screen.
            if (windowView.getVisibility() == View.VISIBLE) {
                windowView.setVisibility(View.GONE);
            }
        }
        // Restores the blue ring and the accept listener that acceptOrder may have removed, so the
        // next card can be accepted again.
        progressView.setRingColor(Color.parseColor("#4dc4ff"));
        progressView.setOnClickListener(progressClickListener);
        stopVoice();
        // The app object is told on every dismissal, whether it came from close, tap, timeout,
        // accept flow or opening another screen.
        FenneTorApp.getInstance().onOrderWindowDismissed();
    }

    protected void fetchOrder() {
        // Ids of 0 or below, including a push with no id, start no request.
        if (orderId > 0) {
            new OrderDetailTask().execute();
        }
    }

    /**
     * Inner AsyncTask that reads and writes the service's fields. doInBackground runs on a worker
     * thread, and onPostExecute runs on the main thread, where the window is touched.
     */
    class OrderDetailTask extends AsyncTask<Void, Void, Map<String, Object>> {
        // Type of the push this fetch was started for; it goes with the order only if shown.
        private final int requestedType = orderType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {
            return requestOrderDetail(voids);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            handleOrderDetail(result);
        }

        /**
         * Reads orderId when the background work runs, not when the task is created, and returns
         * whatever map the shared request handler returns for it.
         */
        protected Map<String, Object> requestOrderDetail(Void... voids) {
            Map<String, Object> requestData = new HashMap<>();
            unnamed.OrderDetailTask orderDetailHandler = unnamed.OrderDetailTask.getInstance();
            requestData.put("ORDER_ID", orderId);
            // Needs a courier from AppUtils.getDeliverUser(); its id goes with the order id and
            // the courier detail type.
            requestData.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            requestData.put("SEARCH_DETAIL_TYPE", CsGetOrderDetailRequest.Type.Deliver);
            return orderDetailHandler.sendRequest(requestData);
        }

        protected void handleOrderDetail(Map<String, Object> result) {
            // The result must carry an Integer STATUS, since it is unboxed straight away. Only 0
            // goes on; any other status leaves the card as it was.
            int statusCode = (Integer) result.get("STATUS");
            if (statusCode == 0) {
                // A window already showing, or one that became visible while this request was in
                // flight, keeps its order and type. Otherwise both are replaced, even when the
                // window is then not shown.
                if (windowView != null && windowView.getVisibility() == View.VISIBLE) {//窗口显示时, 不再处理新的订单
                    DeliverLogger.logInfo("window已显示, 不再显示新订单");
                    Log.e("TAG", "请求返回,window已显示,不再显示新订单");
                    return;
                }
                orderType = requestedType;
                order = (Order) result.get("ORDER");
                DeliverLogger.logInfo("OrderWindowService  order ->   " + String.valueOf(order));
                // A successful response without an order shows nothing, though the fields above
                // have already been replaced.
                if (order != null) {
                    DeliverLogger.logInfo("OrderWindowService  order ->   Status:  " + order.getStatus() + "  ZhuanXiangAccepted:     " + order.getZhuanXiangAccepted());
                    // The card is considered only for status 0 or when getZhuanXiangAccepted is
                    // false; every other order is fetched but never shown.
                    if (order.getStatus() == 0 || (order.getZhuanXiangAccepted() != null && !order.getZhuanXiangAccepted())) {
                        long currentTime = System.currentTimeMillis();
                        // Example: an accept time 3000 ms ahead gives 3000 >= 1000 and skips
                        // showing; 800 ms ahead, or no accept time, shows the card. This task does
                        // not retry later.
                        if (order.getEnableAcceptOrderTime() != null && order.getEnableAcceptOrderTime() - currentTime >= 1000) {
                            DeliverLogger.logInfo("未到时可抢单时间, 大于1s");
                        } else {
                            DeliverLogger.logInfo("已到时间可以抢单");
                            if (order.getZhuanXiangAccepted() != null && !order.getZhuanXiangAccepted()) {//是专享单
                                DeliverLogger.logInfo("专享单 buildView");
                                buildOrderView();
                            } else {  //不是专享单
                                // Orders where getZhuanXiangAccepted is null or true are
                                // suppressed while the top activity's name contains
                                // OrderDetailActivity; false orders show regardless.
                                if (AppUtils.getTopActivityName() != null && AppUtils.getTopActivityName().contains("OrderDetailActivity")) {
                                    DeliverLogger.logInfo("Top is OrderDetailActivity, 不显示");
                                    return;
                                }
                                DeliverLogger.logInfo("普通单 buildView");
                                buildOrderView();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs the overlay to still be attached and a location fix. Without a fix it runs again when
     * one arrives; without the overlay the window stays hidden.
     */
    private void buildOrderView() {
        // Computed before the guard, so pendingBuild is cleared once a fix exists even if the
        // window is gone and nothing is shown.
        pendingBuild = latitude == null || longitude == null;
        if (windowManager != null && windowView != null && latitude != null && longitude != null) {
            // Made visible before binding, so a second push during binding already sees a shown
            // card.
            windowView.setVisibility(View.VISIBLE);
            // From here on orderId follows the bound order instead of the push extra.
            orderId = order.getId();

            // View references are looked up again on every build rather than cached, which is safe
            // because the same overlay view is reused.
            OrderWindowHolder holder = new OrderWindowHolder();
            View root = windowView;
            holder.orderIdText = root.findViewById(R.id.tv_order_id);
            holder.acceptedText = root.findViewById(R.id.tv_is_accepted);
            holder.notTodayText = root.findViewById(R.id.tv_not_today_order);
            holder.zhuanXiangText = root.findViewById(R.id.tv_zhuan_xiang);
            holder.deliverTimeText = root.findViewById(R.id.tv_order_deliver_time);
            holder.consultText = root.findViewById(R.id.tv_order_consult);
            holder.paiDanIcon = root.findViewById(R.id.iv_is_pai_dan);
            holder.addressListLayout = root.findViewById(R.id.center_content_address_list_bg);
            holder.bottomContentBg = root.findViewById(R.id.bottom_content_bg);
            holder.deliverMoneyText = root.findViewById(R.id.tv_deliver_money);
            holder.extraDeliverMoneyText = root.findViewById(R.id.tv_extra_deliver_money);
            holder.tipFeeText = root.findViewById(R.id.tv_deliver_tip_fee);
            holder.timeRewardText = root.findViewById(R.id.tv_time_reward);
            holder.photoRewardText = root.findViewById(R.id.tv_photo_reward);
            holder.haopingRewardText = root.findViewById(R.id.tv_haoping_reward);
            holder.totalMoneyText = root.findViewById(R.id.tv_total_money);
            holder.totalMoneyTitleText = root.findViewById(R.id.tv_total_money_title);
            holder.yueText = root.findViewById(R.id.tv_yue);
            holder.serveTimeBg = root.findViewById(R.id.serve_time_bg);
            holder.serveTimeLine1 = root.findViewById(R.id.serve_time_line1);
            holder.serveTimeLine1Title = root.findViewById(R.id.serve_time_line1_title);
            holder.serveTimeLine1Content = root.findViewById(R.id.serve_time_line1_content);
            holder.serveTimeLine2 = root.findViewById(R.id.serve_time_line2);
            holder.serveTimeLine2Title = root.findViewById(R.id.serve_time_line2_title);
            holder.serveTimeLine2Content = root.findViewById(R.id.serve_time_line2_content);
            holder.serveTimeLine3 = root.findViewById(R.id.serve_time_line3);
            holder.serveTimeLine3Title = root.findViewById(R.id.serve_time_line3_title);
            holder.serveTimeLine3Content = root.findViewById(R.id.serve_time_line3_content);
            holder.bottomLine0 = root.findViewById(R.id.bottom_line0);
            holder.bottomLine0Title = root.findViewById(R.id.bottom_line0_title);
            holder.bottomLine0Content = root.findViewById(R.id.bottom_line0_content);
            holder.bottomLine1 = root.findViewById(R.id.bottom_line1);
            holder.bottomLine1Title = root.findViewById(R.id.bottom_line1_title);
            holder.bottomLine1Content = root.findViewById(R.id.bottom_line1_content);
            holder.bottomLine2 = root.findViewById(R.id.bottom_line2);
            holder.bottomLine2Title = root.findViewById(R.id.bottom_line2_title);
            holder.userVoiceIcon = root.findViewById(R.id.iv_user_voice);
            holder.recordSecondText = root.findViewById(R.id.tv_record_second);
            holder.bottomLine3 = root.findViewById(R.id.bottom_line3);
            holder.bottomLine3Title = root.findViewById(R.id.bottom_line3_title);
            holder.bottomLine3Content = root.findViewById(R.id.bottom_line3_content);
            holder.bottomLine4 = root.findViewById(R.id.bottom_line4);
            holder.bottomLine4Title = root.findViewById(R.id.bottom_line4_title);
            holder.bottomLine4Content = root.findViewById(R.id.bottom_line4_content);
            holder.usedTimeText = root.findViewById(R.id.tv_used_time);
            holder.messagePointText = root.findViewById(R.id.tv_message_point);
            holder.userVipPrivilegeIcon = root.findViewById(R.id.iv_user_vip_privilege);
            holder.flagOrderIcon = root.findViewById(R.id.iv_flag_order);
            holder.orderAuthorityView = root.findViewById(R.id.tv_order_authority);
            holder.orderVvipView = root.findViewById(R.id.tv_order_vvip);
            // Header first, then money and route lines, then detail rows; bindDetails starts by
            // hiding all detail rows, so those rows depend only on this order.
            bindHeader(holder, order);
            bindPrices(holder, order);
            bindDetails(holder, order);

            // A stored setting of 0, also the value when the key is missing, lets the order's
            // voice tip play through the app object; an empty tip plays nothing.
            int isReadNoticeSetting = StorageManager.loadIntOrDefault("KEY_NOTICE_READ_ORDER_SETTING", 0);
            if (isReadNoticeSetting == 0) {
                String voiceTip = order.getVoiceTip();
                if (!TextUtils.isEmpty(voiceTip)) {
                    FenneTorApp.getInstance().playVoice(order.getVoiceTip());
                }
            }
            // First tick after one second with message code 1; countdownHandler then chains one
            // message per second until it dismisses the card.
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Header fields are reset to GONE first because the same view may still hold the previous
     * order's labels.
     */
    private void bindHeader(OrderWindowHolder holder, final Order order) {
        holder.paiDanIcon.setVisibility(View.GONE);
        holder.consultText.setVisibility(View.GONE);
        holder.acceptedText.setVisibility(View.GONE);
        holder.notTodayText.setVisibility(View.GONE);
        holder.zhuanXiangText.setVisibility(View.GONE);
        // Default id text with a prefix; it is replaced by the bare id below when
        // getZhuanXiangAccepted is non-null.
        holder.orderIdText.setText("订单:" + order.getId());
        // Null Boolean flags count as false, so the authority and VVIP badges show only for an
        // explicit true.
        if (order.getIsGuanFang() != null && order.getIsGuanFang()) {
            holder.orderAuthorityView.setVisibility(View.VISIBLE);
        } else {
            holder.orderAuthorityView.setVisibility(View.GONE);
        }
        if (order.getIsVVIP() != null && order.getIsVVIP()) {
            holder.orderVvipView.setVisibility(View.VISIBLE);
        } else {
            holder.orderVvipView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(order.getTag())) {
            holder.totalMoneyTitleText.setText(order.getTag());
        } else {
            holder.totalMoneyTitleText.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(order.getTag())) {
            holder.totalMoneyTitleText.setText(order.getTag());
        } else {
            holder.totalMoneyTitleText.setVisibility(View.INVISIBLE);
        }

        if (order.getConsultNum() != null) {
            holder.consultText.setVisibility(View.GONE);
            holder.consultText.setText(order.getConsultNum() + "条评论 >");
            holder.consultText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    openChatList(order.getId());
                }
            });
        } else {
            holder.consultText.setVisibility(View.GONE);
        }
        // Sets the delivery time text before the future-date label is worked out from the same
        // field.
        bindDeliverTime(holder, order);

        // 时间显示
        String deliverDate = "";
        // Expects the first ten characters of the delivery time to be a zero-padded year/month/day
        // date with slashes, the same layout as the current date formatted below.
        if (order.getDeliverTime() != null) {
            if (order.getDeliverTime().length() >= 10) {
                deliverDate = order.getDeliverTime().substring(0, 10);
            }
        }
        String curDate = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
        // Plain string comparison orders such fixed-width zero-padded dates by date, so a later
        // delivery day compares greater and gets the month-and-day label built from the second and
        // third slash-separated parts.
        if (deliverDate != null && deliverDate.compareTo(curDate) > 0) {
            holder.notTodayText.setVisibility(View.VISIBLE);
            holder.notTodayText.setText(deliverDate.split("/")[1] + "月" + deliverDate.split("/")[2] + "日");
        } else {
            holder.notTodayText.setVisibility(View.GONE);
        }

        // A deliver type of 2 shows the dispatch icon; null or any other value hides it.
        if (order.getDeliverType() != null && order.getDeliverType() == 2) {
            holder.paiDanIcon.setVisibility(View.VISIBLE);
        } else {
            holder.paiDanIcon.setVisibility(View.GONE);
        }

        // Status 5 shows the accepted label; every other status hides it.
        if (order.getStatus() == 5) {
            holder.acceptedText.setVisibility(View.VISIBLE);
            holder.acceptedText.setText("已取");
        } else {
            holder.acceptedText.setVisibility(View.GONE);
        }

        // 显示订单消息数量
        if (order.getStatus() == 5 || order.getStatus() == 4) {
            // Unread count is read from storage under the customer's chat id key and shown only
            // when above zero.
            int countOfReadyMessages = StorageManager.loadInt(order.getCustomerHxId());
            if (countOfReadyMessages > 0) {
                holder.messagePointText.setVisibility(View.VISIBLE);
                holder.messagePointText.setText(countOfReadyMessages + "");
            } else {
                holder.messagePointText.setVisibility(View.GONE);
            }
        }

        // Any non-null getZhuanXiangAccepted, true or false, shows the tag label, which keeps its
        // layout text when the delivery tag is empty.
        if (order.getZhuanXiangAccepted() != null) {
            holder.zhuanXiangText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(order.getDeliveryTag())) {
                holder.zhuanXiangText.setText(order.getDeliveryTag());
            }
            holder.orderIdText.setText(order.getId() + "");
        }

        // 显示VIP标示
        if (!TextUtils.isEmpty(order.getCustomerVipLevelImageUrl())) {
            holder.userVipPrivilegeIcon.setVisibility(View.VISIBLE);
            AppUtils.displayImage(order.getCustomerVipLevelImageUrl(), holder.userVipPrivilegeIcon);
        } else {
            holder.userVipPrivilegeIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getFlagOrderImgUrl())) {
            holder.flagOrderIcon.setVisibility(View.VISIBLE);
            AppUtils.displayImage(order.getFlagOrderImgUrl(), holder.flagOrderIcon);
        } else {
            holder.flagOrderIcon.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("ResourceType")
    private void bindPrices(OrderWindowHolder holder, Order order) {
        // Fills the money rows and the total, then builds the route list from the order items.
        Double deliverMoney = order.getDeliverMoney();
        Double extraDeliverMoney = order.getExtraDeliverMoney();
        Double tipFee = order.getTipFee();
        Double timeReward = 0D;
        Double photoReward = 0D;
        Double haopingReward = 0D;
        // Status 2 uses the earned rewards and hides the yue label; any other status uses the
        // expected rewards and shows that label.
        if (order.getStatus() == 2) {
            timeReward = order.getTimeReward();
            photoReward = order.getPhotoReward();
            haopingReward = order.getHaopingReward();
            holder.yueText.setVisibility(View.INVISIBLE);
        } else {
            timeReward = order.getExpectTimeReward();
            photoReward = order.getExpectPhotoReward();
            haopingReward = order.getExpectHaopingReward();
            holder.yueText.setVisibility(View.VISIBLE);
        }
        // Each missing amount counts as 0, so the sum below cannot fail on unboxing a null.
        if (timeReward == null) {
            timeReward = 0D;
        }

        if (photoReward == null) {
            photoReward = 0D;
        }

        if (haopingReward == null) {
            haopingReward = 0D;
        }

        if (deliverMoney == null) {
            deliverMoney = 0D;
        }

        if (extraDeliverMoney == null) {
            extraDeliverMoney = 0D;
        }

        if (tipFee == null) {
            tipFee = 0D;
        }

        holder.deliverMoneyText.setText("配送费：" + AppUtils.formatTwoDecimals(deliverMoney) + "元");
        holder.extraDeliverMoneyText.setText("补    贴：" + AppUtils.formatTwoDecimals(extraDeliverMoney) + "元");
        holder.tipFeeText.setText("小    费：" + AppUtils.formatTwoDecimals(tipFee) + "元");
        holder.timeRewardText.setText("时间奖：" + AppUtils.formatTwoDecimals(timeReward) + "元");
        holder.photoRewardText.setText("拍照奖：" + AppUtils.formatTwoDecimals(photoReward) + "元");
        holder.haopingRewardText.setText("好评奖：" + AppUtils.formatTwoDecimals(haopingReward) + "元");
        // Total is the sum of all six amounts. Example: delivery 5, subsidy 1, tip 2, time reward
        // 0.5 and no other rewards give 8.5, formatted by AppUtils to two decimals.
        holder.totalMoneyText.setText(AppUtils.formatTwoDecimals(deliverMoney + extraDeliverMoney + tipFee + timeReward + photoReward + haopingReward));

        // The item list and each item's product must be non-null. One Merchant is built per item
        // from its product fields.
        List<OrderItem> orderItems = order.getOrderItems();
        List<Merchant> pickMerchants = new ArrayList<>();
        for (OrderItem orderItem : orderItems) {
            Product product = orderItem.getProduct();
            Merchant mu = new Merchant();
            mu.setId(product.getMerchantId());
            mu.setName(product.getMerchantName());
            mu.setAddress(product.getMerchantAddress());
            mu.setLatitude(product.getMerchantLatitude());
            mu.setLongitude(product.getMerchantLongitude());
            // Duplicates are skipped through Merchant.equals, so several items from one merchant
            // give one pickup stop, in first-seen order.
            if (!pickMerchants.contains(mu)) {
                pickMerchants.add(mu);
            }
        }

        // Route layout by type: 1 is pickup; 2, -19, 5, 6 and 7 use the daisong layout; 3 is
        // suiyigou; -6 is delivery; other types of 0 or below use the single line. Because -19 is
        // matched first, it never reaches the last branch. Type 4 and types above 7 add no route
        // lines here.
        if (order.getType() == 1) {
            bindPickupRoute(holder, pickMerchants, order);
        } else if (order.getType() == 2 || order.getType() == -19 || order.getType() == 6 || order.getType() == 5 || order.getType() == 7) {
            bindDaisongRoute(holder, pickMerchants, order);
        } else if (order.getType() == 3) {
            bindSuiyigouRoute(holder, pickMerchants, order);
        } else if (order.getType() <= 0) {
            if (order.getType() == -6) {
                bindDeliveryRoute(holder, pickMerchants, order);
            } else {
                bindSingleRoute(holder, pickMerchants, order);
            }
        }
    }

    /**
     * One line per merchant and then the customer line. Example: merchants A, B and C give courier
     * to A, A to B, B to C, then the order's delivery distance to the customer.
     */
    private void bindPickupRoute(OrderWindowHolder holder, List<Merchant> pickMerchants, Order order) {
        holder.addressListLayout.removeAllViews();
        for (int i = 0; i < pickMerchants.size(); i++) {
            double distanceSum = 0;
            String distanceText;
            if (i == 0) {
                // Without a fix the first distance stays 0 instead of being measured from the
                // courier.
                if (latitude != null && longitude != null) {
                    distanceSum = AppUtils.distanceKm(latitude, longitude, pickMerchants.get(i).getLatitude(), pickMerchants.get(i).getLongitude());
                }
                distanceText = AppUtils.formatOneDecimal(distanceSum);
            } else {
                distanceSum = AppUtils.distanceKm(pickMerchants.get(i - 1).getLatitude(), pickMerchants.get(i - 1).getLongitude(), pickMerchants.get(i).getLatitude(), pickMerchants.get(i).getLongitude());
                distanceText = AppUtils.formatOneDecimal(distanceSum);
            }
            View line = createAddressLine(distanceText, pickMerchants.get(i).getName(), pickMerchants.get(i).getAddress(), R.drawable.ic_adapter_order_get, order);
            holder.addressListLayout.addView(line);
        }

        String distance = AppUtils.formatOneDecimal(order.getDeliverDistance());
        // The customer line has no name row and uses the destination icon, which createAddressLine
        // colours red.
        View line = createAddressLine(distance, null, order.getCustomerAddress(), R.drawable.ic_adapter_order_dest, order);
        holder.addressListLayout.addView(line);
    }

    /**
     * Two lines: the order's own point, measured from the courier, and the first item destination,
     * or all destinations for type 5.
     */
    private void bindDaisongRoute(OrderWindowHolder holder, List<Merchant> pickMerchants, Order order) {
        holder.addressListLayout.removeAllViews();
        double distance = 0;
        if (latitude != null && longitude != null && order.getLatitude() != null && order.getLongitude() != null) {
            distance = AppUtils.distanceKm(latitude, longitude, order.getLatitude(), order.getLongitude());
            // Negative and NaN distances both fail the 0 < distance test, so they show as 0.
            if (!(0 < distance)) {
                distance = 0;
            }
        } else {
            distance = 0;
        }
        String distanceTo = AppUtils.formatOneDecimal(distance);

        double distanceBetween = order.getDeliverDistance();
        // Type 6 shows no distance on the second line; other types show the order's delivery
        // distance.
        String distanceBetweenText = order.getType() == 6 ? "" : AppUtils.formatOneDecimal(distanceBetween);
        // 起点地址
        View line = createAddressLine(distanceTo, null, order.getCustomerAddress(), R.drawable.ic_adapter_order_get, order);
        holder.addressListLayout.addView(line);

        // Without daisong items only the first line is shown.
        if (order.getDaisongOrderItems() != null && !order.getDaisongOrderItems().isEmpty()) {
            String pickAddress = "";
            if (order.getType() == 5) {
                if (order.getDaisongOrderItems() != null) {
                    for (int i = 0; i < order.getDaisongOrderItems().size(); i++) {
                        if (i == order.getDaisongOrderItems().size() - 1) {
                            // Type 5 lists every destination numbered in item order, one per line,
                            // with no newline after the last; two items give "1.X" then "2.Y". Its
                            // distance text is cleared.
                            pickAddress += (i + 1) + "." + order.getDaisongOrderItems().get(i).getDestAddress();
                        } else {
                            pickAddress += (i + 1) + "." + order.getDaisongOrderItems().get(i).getDestAddress() + "\n";
                        }
                    }
                }
                distanceBetweenText = "";
            } else {
                pickAddress = order.getDaisongOrderItems().get(0).getDestAddress();
            }
            View pickLine = createAddressLine(distanceBetweenText, null, pickAddress, R.drawable.ic_adapter_order_dest, order);
            holder.addressListLayout.addView(pickLine);
        }
    }

    /**
     * Used for type -6. The line set depends on the destination pay way: 1 gives one line, 2 gives
     * two and 3 gives three. Any other value, or no daisong items, shows no route lines.
     */
    private void bindDeliveryRoute(OrderWindowHolder holder, List<Merchant> pickMerchants, Order order) {
        holder.addressListLayout.removeAllViews();
        double distanceToDest = 0D;
        double distanceToBuy = 0D;
        double distanceBetween = 0D;

        // Courier to first destination; stays 0 without a fix or without items.
        if (latitude != null && longitude != null && order.getDaisongOrderItems() != null && order.getDaisongOrderItems().size() > 0) {
            distanceToDest = AppUtils.distanceKm(latitude, longitude, order.getDaisongOrderItems().get(0).getDestLatitude(),
                    order.getDaisongOrderItems().get(0).getDestLongitude());
        }
        String distanceToDestText = AppUtils.formatOneDecimal(distanceToDest);

        // Courier to the order's own point; negative or NaN values show as 0.
        if (latitude != null && longitude != null && order.getLatitude() != null && order.getLongitude() != null) {
            distanceToBuy = AppUtils.distanceKm(latitude, longitude, order.getLatitude(), order.getLongitude());
            if (!(0 < distanceToBuy)) {
                distanceToBuy = 0;
            }
        } else {
            distanceToBuy = 0;
        }
        String distanceToBuyText = AppUtils.formatOneDecimal(distanceToBuy);

        // Order point to the first destination, measured without the courier's fix.
        if (order.getLatitude() != null && order.getLongitude() != null && order.getDaisongOrderItems() != null && order.getDaisongOrderItems().size() > 0) {
            distanceBetween = AppUtils.distanceKm(order.getLatitude(), order.getLongitude(),
                    order.getDaisongOrderItems().get(0).getDestLatitude(),
                    order.getDaisongOrderItems().get(0).getDestLongitude());
        }
        String distanceBetweenText = AppUtils.formatOneDecimal(distanceBetween);

        if (order.getDaisongOrderItems() != null && order.getDaisongOrderItems().size() > 0) {
            // Pay way 1 shows only the first destination, measured from the courier.
            if (order.getDestPayway() == 1) {
                View view = createAddressLine(distanceToDestText, null, order.getDaisongOrderItems().get(0).getDestAddress(), R.drawable.ic_adapter_order_fu, order);
                holder.addressListLayout.addView(view);
            } else if (order.getDestPayway() == 2) {
                View viewGet = createAddressLine(distanceToBuyText, null, order.getCustomerAddress(), R.drawable.ic_adapter_order_get, order);
                View viewFu = createAddressLine(distanceBetweenText, null, order.getDaisongOrderItems().get(0).getDestAddress(), R.drawable.ic_adapter_order_fu, order);
                holder.addressListLayout.addView(viewGet);
                holder.addressListLayout.addView(viewFu);
            } else if (order.getDestPayway() == 3) {
                View viewGet = createAddressLine(distanceToBuyText, null, order.getCustomerAddress(), R.drawable.ic_adapter_order_get, order);
                View viewFu = createAddressLine(distanceBetweenText, null, order.getDaisongOrderItems().get(0).getDestAddress(), R.drawable.ic_adapter_order_fu, order);
                View viewSong = createAddressLine(distanceBetweenText, null, order.getCustomerAddress(), R.drawable.ic_song, order);
                holder.addressListLayout.addView(viewGet);
                holder.addressListLayout.addView(viewFu);
                holder.addressListLayout.addView(viewSong);
            }
        }
    }

    /**
     * Used for type 3. The suiyigou item list must be non-null because isEmpty is called on it
     * directly.
     */
    private void bindSuiyigouRoute(OrderWindowHolder holder, List<Merchant> pickMerchants, Order order) {
        holder.addressListLayout.removeAllViews();
        double distanceBetween = 0;

        double shopDistance = 0D;
        double shopToDest = 0D;
        // An empty list or an empty purchase address on the first item falls back to one
        // destination line measured from the courier to the order point.
        if (order.getSuiyigouOrderItems().isEmpty() || TextUtils.isEmpty(order.getSuiyigouOrderItems().get(0).getPurchaseAddress())) {
            if (latitude != null && longitude != null && order.getLatitude() != null && order.getLongitude() != null) {
                distanceBetween = AppUtils.distanceKm(latitude, longitude, order.getLatitude(), order.getLongitude());
                if (!(0 < distanceBetween)) {
                    distanceBetween = 0;
                }
            } else {
                distanceBetween = 0;
            }
            View pickLine = createAddressLine(AppUtils.formatOneDecimal(distanceBetween), null, order.getCustomerAddress(), R.drawable.ic_adapter_order_dest, order);
            holder.addressListLayout.addView(pickLine);
        } else {
            SuiyigouOrderItem orderItem = order.getSuiyigouOrderItems().get(0);
            // The shop distance stays 0 when the purchase point lacks coordinates, no fix exists,
            // or the measured value is not positive.
            if (orderItem.getPurchaseLatitude() != null && orderItem.getPurchaseLongitude() != null) {
                if (latitude != null && longitude != null) {
                    double distance = AppUtils.distanceKm(latitude, longitude, orderItem.getPurchaseLatitude(),
                            orderItem.getPurchaseLongitude());
                    if (0 < distance) {
                        shopDistance = distance;
                    }
                }

                shopToDest = AppUtils.distanceKm(orderItem.getPurchaseLatitude(), orderItem.getPurchaseLongitude(), order.getLatitude(),
                        order.getLongitude());
            }

            // The purchase line uses the first item's address and the purchase icon; the arrival
            // line shows the order's delivery distance.
            View buyLine = createAddressLine(AppUtils.formatOneDecimal(shopDistance), null, order.getSuiyigouOrderItems().get(0).getPurchaseAddress(),
                    R.drawable.ic_adapter_order_gou, order);
            View arriveLine = createAddressLine(AppUtils.formatOneDecimal(order.getDeliverDistance()), null, order.getCustomerAddress(),
                    R.drawable.ic_adapter_order_dest, order);
            holder.addressListLayout.addView(buyLine);
            holder.addressListLayout.addView(arriveLine);
        }
    }

    /**
     * One line from the courier to the order point, with the customer address in red.
     */
    private void bindSingleRoute(OrderWindowHolder holder, List<Merchant> pickMerchants, Order order) {
        holder.addressListLayout.removeAllViews();
        double distanceSum = 0;
        if (latitude != null && longitude != null && order.getLatitude() != null && order.getLongitude() != null) {
            distanceSum = AppUtils.distanceKm(latitude, longitude, order.getLatitude(), order.getLongitude());
            if (!(0 < distanceSum)) {
                distanceSum = 0;
            }
        } else {
            distanceSum = 0;
        }
        View line = createAddressLine(AppUtils.formatOneDecimal(distanceSum), null, order.getCustomerAddress(), R.drawable.ic_adapter_order_fu, order);
        holder.addressListLayout.addView(line);
    }

    private View createAddressLine(String distance, String name, String address, int resId, Order order) {
        // Each call inflates a new line with no parent; the callers add it to the list they
        // cleared first.
        View view = inflater.inflate(R.layout.adapter_order_distance_address_line, null);
        TextView distanceText = view.findViewById(R.id.tv_distance);
        TextView nameText = view.findViewById(R.id.tv_line1);
        TextView addressText = view.findViewById(R.id.tv_line2);
        ImageView image = view.findViewById(R.id.iv_adapter_order_address_icon);

        distanceText.setText(distance + "");
        // A null name hides the name row, which is how the callers mark lines that have only an
        // address.
        if (name == null) {
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(name);
        }

        // Destination and payment icons turn the address red; every other icon leaves it black.
        if (resId == R.drawable.ic_adapter_order_dest) {
            addressText.setTextColor(getResources().getColor(R.color.color_red));
        } else if (resId == R.drawable.ic_adapter_order_fu) {
            addressText.setTextColor(getResources().getColor(R.color.color_red));
        } else {
            addressText.setTextColor(Color.BLACK);
        }

        addressText.setText(address);
        // The icon is set as the view's background, not its image source.
        image.setBackgroundResource(resId);
        return view;
    }

    private void bindDetails(OrderWindowHolder holder, Order order) {
        // Every detail row is hidden first and the bottom block made visible, so only the branches
        // below decide what shows for this order.
        hideDetailRows(holder);
        holder.bottomContentBg.setVisibility(View.VISIBLE);
        // Extra text is set up for every type before the type and status branches.
        bindExtraText(holder, order);

        if (order.getType() == 1) {
            // Status 0 hides the whole bottom block for type 1; statuses 4 and 5 show the accept
            // time, and status 2 the delivery time.
            if (order.getStatus() == 0) {
                holder.bottomContentBg.setVisibility(View.GONE);
                bindEmptyFooter(holder, order);
            } else if (order.getStatus() == 5 || order.getStatus() == 4) {
                bindEmptyFooter(holder, order);
                bindAcceptedTime(holder, order);
            } else if (order.getStatus() == 2) {
                bindEmptyFooter(holder, order);
                bindDeliveredTime(holder, order);
            }
        } else if (order.getType() == 3) {
            if (order.getStatus() == 0) {
                // Waiting suiyigou orders show the first item's product name as the user request,
                // or an empty text when it is missing.
                if (order.getSuiyigouOrderItems() != null && order.getSuiyigouOrderItems().size() > 0) {
                    holder.bottomLine1.setVisibility(View.VISIBLE);
                    holder.bottomLine1Title.setVisibility(View.VISIBLE);
                    holder.bottomLine1Content.setVisibility(View.VISIBLE);
                    holder.bottomLine1Title.setText("用户要求");
                    List<SuiyigouOrderItem> items = order.getSuiyigouOrderItems();
                    if (items != null && items.size() > 0 && !TextUtils.isEmpty(items.get(0).getProductName())) {
                        holder.bottomLine1Content.setText(items.get(0).getProductName());
                    } else {
                        holder.bottomLine1Content.setText("");
                    }
                }

                // A voice row appears only with a recording URL; tapping its icon toggles playback
                // of that recording.
                if (!TextUtils.isEmpty(order.getRecordUrl())) {
                    holder.bottomLine2.setVisibility(View.VISIBLE);
                    holder.bottomLine2Title.setVisibility(View.VISIBLE);
                    holder.userVoiceIcon.setVisibility(View.VISIBLE);
                    holder.bottomLine2Title.setText("语音");
                    holder.userVoiceIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVoice(holder.userVoiceIcon, order);
                        }
                    });
                    // Recording length is shown followed by a double-quote sign.
                    holder.recordSecondText.setText(order.getRecordSeconds() + "\"");
                }

                if (order.getType() == 3) {
                    List<SuiyigouOrderItem> suiyigouItems = order.getSuiyigouOrderItems();
                    // The photo row only points to the detail screen; the images themselves are
                    // not loaded here.
                    if (suiyigouItems.size() > 0 && suiyigouItems.get(0).getPhotoUrls() != null && suiyigouItems.get(0).getPhotoUrls().size() > 0) {
                        holder.bottomLine3.setVisibility(View.VISIBLE);
                        holder.bottomLine3Title.setVisibility(View.VISIBLE);
                        holder.bottomLine3Content.setVisibility(View.VISIBLE);
                        holder.bottomLine3Title.setText("图片");
                        holder.bottomLine3Content.setText("点击去详情页查看");
                    }
                }
                holder.bottomContentBg.setVisibility(View.VISIBLE);
                bindEmptyFooter(holder, order);
            } else if (order.getStatus() == 4 || order.getStatus() == 5) {
                bindEmptyFooter(holder, order);
                bindAcceptedTime(holder, order);
            } else if (order.getStatus() == 2) {
                bindEmptyFooter(holder, order);
                bindDeliveredTime(holder, order);
            }
        } else if (order.getType() == 2 || order.getType() == 6 || order.getType() == 5) {
            if (order.getStatus() == 0) {
                holder.bottomContentBg.setVisibility(View.GONE);
                bindEmptyFooter(holder, order);
            } else if (order.getStatus() == 4 || order.getStatus() == 5) {
                bindEmptyFooter(holder, order);
                bindAcceptedTime(holder, order);
            } else if (order.getStatus() == 2) {
                bindEmptyFooter(holder, order);
                bindDeliveredTime(holder, order);
            }
        } else if (order.getType() <= 0) {
            // Types of 0 or below show the order comment in the first service-time row, and the
            // service-time block is made visible for every status.
            holder.serveTimeLine1Content.setText(order.getComment());
            holder.serveTimeLine1.setVisibility(View.VISIBLE);
            if (order.getStatus() == 0) {
                holder.bottomContentBg.setVisibility(View.GONE);
            } else if (order.getStatus() == 4 || order.getStatus() == 5) {
                // Accept time must be non-null for statuses 4 and 5, since it is unboxed into a
                // Date.
                String time = AppUtils.formatDateTimeMinutes(new Date(order.getAcceptTime()));
                showTimeRow(holder.bottomLine3, holder.bottomLine3Title, holder.bottomLine3Content, "接单时间", time);
                bindEmptyExtra(holder, order);
            } else if (order.getStatus() == 2) {
                // Status 2 shows the completion time in the fourth bottom row; its end time must
                // be non-null.
                showTimeRow(holder.bottomLine4, holder.bottomLine4Title, holder.bottomLine4Content, "完成时间", AppUtils.formatDateTimeMinutes(new Date(order.getEndTime())));
            }
            holder.serveTimeBg.setVisibility(View.VISIBLE);
        } else {
            // Remaining types follow the same status rules as type 2, without their own extra
            // rows.
            if (order.getStatus() == 0) {
                holder.bottomContentBg.setVisibility(View.GONE);
            } else if (order.getStatus() == 4 || order.getStatus() == 5) {
                bindEmptyFooter(holder, order);
                bindAcceptedTime(holder, order);
            } else if (order.getStatus() == 2) {
                bindEmptyFooter(holder, order);
                bindDeliveredTime(holder, order);
            }
        }
    }

    private void bindExtraText(OrderWindowHolder holder, Order order) {
        // The extra text is parsed as HTML, so markup in it is rendered as styled text; the title
        // cell stays hidden.
        if (!TextUtils.isEmpty(order.getExtraText())) {
            holder.bottomLine0.setVisibility(View.VISIBLE);
            holder.bottomLine0Title.setVisibility(View.GONE);
            holder.bottomLine0Content.setVisibility(View.VISIBLE);
            holder.bottomLine0Content.setText(Html.fromHtml(order.getExtraText()));
        } else {
            holder.bottomLine0.setVisibility(View.GONE);
            holder.bottomLine0Title.setVisibility(View.GONE);
            holder.bottomLine0Content.setVisibility(View.GONE);
        }
    }

    private void bindDeliverTime(OrderWindowHolder holder, Order order) {
        // A non-blank reward time, as AppUtils.isBlank decides, replaces the plain delivery time
        // in the header.
        if (!AppUtils.isBlank(order.getRewardTime())) {
            String rewardTime = order.getRewardTime();
            holder.deliverTimeText.setText(rewardTime);
        } else {
            holder.deliverTimeText.setText(order.getDeliverTime());
        }
    }

    private void bindEmptyFooter(OrderWindowHolder holder, Order order) {
    }

    private void bindDeliveredTime(OrderWindowHolder holder, Order order) {
        // A null end time leaves the delivered row hidden.
        if (order.getEndTime() != null) {
            String time = AppUtils.formatDateTimeMinutes(new Date(order.getEndTime()));
            showTimeRow(holder.bottomLine3, holder.bottomLine3Title, holder.bottomLine3Content, "送达时间", time);
        }
    }

    private void bindAcceptedTime(OrderWindowHolder holder, Order order) {
        // Accept time must be non-null, because it is unboxed to build the Date.
        String time = AppUtils.formatDateTimeMinutes(new Date(order.getAcceptTime()));
        showTimeRow(holder.bottomLine3, holder.bottomLine3Title, holder.bottomLine3Content, "接单时间", time);
        bindEmptyExtra(holder, order);
    }

    private void bindEmptyExtra(OrderWindowHolder holder, Order order) {
    }

    /**
     * Sets both texts and then shows the row with both cells.
     */
    private void showTimeRow(View rowView, TextView titleView, TextView contentView, String title, String time) {
        titleView.setText(title);
        contentView.setText(time);
        rowView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Needed because the overlay view is reused; without it rows from the previous order would
     * stay visible.
     */
    private void hideDetailRows(OrderWindowHolder holder) {
        holder.serveTimeBg.setVisibility(View.GONE);
        holder.serveTimeLine1.setVisibility(View.GONE);
        holder.serveTimeLine2.setVisibility(View.GONE);
        holder.serveTimeLine3.setVisibility(View.GONE);

        holder.bottomLine0.setVisibility(View.GONE);
        holder.bottomLine0Title.setVisibility(View.GONE);
        holder.bottomLine0Content.setVisibility(View.GONE);

        holder.bottomLine1.setVisibility(View.GONE);
        holder.bottomLine1Title.setVisibility(View.GONE);
        holder.bottomLine1Content.setVisibility(View.GONE);

        holder.bottomLine2.setVisibility(View.GONE);
        holder.bottomLine2Title.setVisibility(View.GONE);
        holder.userVoiceIcon.setVisibility(View.GONE);

        holder.bottomLine3.setVisibility(View.GONE);
        holder.bottomLine3Title.setVisibility(View.GONE);
        holder.bottomLine3Content.setVisibility(View.GONE);

        holder.bottomLine4.setVisibility(View.GONE);
        holder.bottomLine4Title.setVisibility(View.GONE);
        holder.bottomLine4Content.setVisibility(View.GONE);

        holder.usedTimeText.setVisibility(View.GONE);
    }

    @SuppressWarnings("ResourceType")
    private void playVoice(ImageView voiceImageView, Order order) {
        // The previously playing icon goes back to the static image before the tapped icon takes
        // over.
        if (playingIcon != null) {
            playingIcon.setBackgroundResource(R.drawable.icon_voice_play_static);
        }
        playingIcon = voiceImageView;

        try {
            Log.e("TAG", "play_url = " + order.getRecordUrl());
            // An existing player means this tap stops playback; otherwise a new player is started,
            // so repeated taps toggle.
            if (mediaPlayer != null) {
                stopVoice();
                playingIcon.setBackgroundResource(R.drawable.icon_voice_play_static);
            } else {
                playingIcon.setBackgroundResource(R.drawable.anim_play_voice_bg);
                final AnimationDrawable animation = (AnimationDrawable) playingIcon.getBackground();
                // Starting the animation in a posted runnable lets it begin once the view has
                // processed its new background.
                playingIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!animation.isRunning()) {
                            animation.stop();
                            animation.start();
                        }
                    }
                });

                // 网络上的地址
                mediaPlayer = new MediaPlayer();
                // The music stream is chosen for playback, and the recording URL is used directly
                // as the data source.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(order.getRecordUrl());

                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int process) {
                        Log.e("TAG", "process = " + process);
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("TAG", "onPrepared  ");
                        // Playback begins only when asynchronous preparation reports ready.
                        mp.start();
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the player is released and cleared and the icon reset, so
                        // the next tap starts a new player.
                        stopVoice();
                        playingIcon.setBackgroundResource(R.drawable.icon_voice_play_static);
                        animation.stop();
                    }
                });
                // prepareAsync() fetches the URL without blocking the main thread.
                // onPrepared then starts playback. Any failure is logged and leaves the icon
                // animating.
                mediaPlayer.prepareAsync();
            }

        } catch (Exception e) {
            // A setup failure is only logged, and mediaPlayer may already be non-null, so the next
            // tap runs the stop branch.
            ErrorLogger.logError(e);
        }

    }

    /**
     * Public so other code can silence playback; dismissWindow also calls it.
     */
    public void stopVoice() {
        if (playingIcon != null) {
            playingIcon.setBackgroundResource(R.drawable.icon_voice_play_static);
        }
        try {
            if (mediaPlayer != null) {
                try {
                    // stop is inside try so the finally block still releases the player and clears
                    // the field even when stop throws.
                    mediaPlayer.stop();
                } finally {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    private void openChatList(Long orderId) {
        // The card is hidden first, which also stops the countdown and any playback, before the
        // chat list opens in a new task.
        dismissWindow();
        Intent intent = new Intent(this, ChatListActivity.class);
        intent.putExtra("intent_key_order_id", orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Plain holder for the card's views, filled by buildOrderView on each build and passed to the
     * bind methods.
     */
    class OrderWindowHolder {
        TextView orderIdText;
        TextView acceptedText;
        TextView notTodayText;
        TextView zhuanXiangText;
        TextView deliverTimeText;
        TextView consultText;
        ImageView paiDanIcon;
        LinearLayout addressListLayout;
        View bottomContentBg;
        TextView deliverMoneyText;
        TextView extraDeliverMoneyText;
        TextView tipFeeText;
        TextView timeRewardText;
        TextView photoRewardText;
        TextView haopingRewardText;
        TextView totalMoneyText;
        TextView totalMoneyTitleText;
        TextView yueText;

        View serveTimeBg;
        View serveTimeLine1;
        TextView serveTimeLine1Title;
        TextView serveTimeLine1Content;
        View serveTimeLine2;
        TextView serveTimeLine2Title;
        TextView serveTimeLine2Content;
        View serveTimeLine3;
        TextView serveTimeLine3Title;
        TextView serveTimeLine3Content;

        View bottomLine0;
        TextView bottomLine0Title;
        TextView bottomLine0Content;

        View bottomLine1;
        TextView bottomLine1Title;
        TextView bottomLine1Content;

        View bottomLine2;
        TextView bottomLine2Title;
        ImageView userVoiceIcon;
        TextView recordSecondText;

        View bottomLine3;
        TextView bottomLine3Title;
        TextView bottomLine3Content;

        View bottomLine4;
        TextView bottomLine4Title;
        TextView bottomLine4Content;

        TextView usedTimeText;
        TextView messagePointText;
        ImageView userVipPrivilegeIcon;
        ImageView flagOrderIcon;
        View orderAuthorityView;
        View orderVvipView;
    }

    private int countdown = 0;
    /**
     * Created on the main thread with the service, so ticks run on the main looper. Each message
     * code is the seconds elapsed since the card was shown.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 60 update the ring; the next code, 61, dismisses the card about 61
            // seconds after it was built.
            if (msg.what <= 60) {
                // Label follows the order: getZhuanXiangAccepted false gives the confirm label,
                // deliver type 2 the accept label, and any other order the grab label.
                if (order.getZhuanXiangAccepted() != null && !order.getZhuanXiangAccepted()) {//专享单
                    progressView.setText(new String[]{String.valueOf(60 - msg.what), "确认"});
                } else if (order.getDeliverType() != null && order.getDeliverType() == 2) {
                    progressView.setText(new String[]{String.valueOf(60 - msg.what), "接受"});
                } else {
                    progressView.setText(new String[]{String.valueOf(60 - msg.what), "抢单"});
                }
                // Integer arithmetic: at code 15 the text shows 45 and the ring value is 15 * 100
                // / 60 = 25.
                progressView.setValue(msg.what * 100 / 60);
                if (msg.what == 100) {
                    msg.what = 0;
                }
                countdown = msg.what;

                // Each tick schedules the next code one second later; dismissWindow clears these
                // messages to stop the chain.
                countdownHandler.sendEmptyMessageDelayed(msg.what + 1, 1000);
            } else {
                dismissWindow();
            }
        }
    };
}
