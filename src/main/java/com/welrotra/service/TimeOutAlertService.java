/*
 * Counts down a list of orders that are close to timing out and raises an overlay alert for each
 * one a minute before its deadline. onStartCommand adds an order with its seconds left. A
 * one-second Timer decrements every entry, queues any entry that reaches exactly 60, then messages
 * alertHandler. On the main thread, the handler shows the next queued entry only while no alert is
 * visible and broadcasts the reminder text. The overlay runs its own per-second countdown until
 * the accept button hides it and removes the order from the list.
 */
package com.welrotra.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennetor.merchant.R;
import com.welrotra.datatype.commerce.Order;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppUtils;

public class TimeOutAlertService extends Service {

    private WindowManager windowManager;
    private View alertView;
    /**
     * Shared by the Timer thread, the main thread and accept clicks, with writers locking on the
     * list itself. It is kept sorted by remaining seconds.
     */
    private List<TimeoutEntry> timeoutOrders;
    /**
     * Entries that have reached 60 s and are waiting for the overlay to be free.
     */
    private Queue<TimeoutEntry> pendingAlerts;
    /**
     * Seconds shown in the overlay, counted down separately from the entry's own value.
     */
    private int countdownSeconds;
    private String lastTimeTips;
    private Timer itemTimer;
    private Timer alertTimer;

    /**
     * Ascending by remaining seconds, so the entry closest to timing out comes first.
     */
    private static final Comparator<TimeoutEntry> remainingTimeComparator = (TimeoutEntry entry, TimeoutEntry newEntry) -> {
        return Integer.compare(entry.remainingSeconds, newEntry.remainingSeconds);
    };

    /**
     * Created on the main thread along with the service, so alerts are shown there. It receives a
     * message every second; while an alert is visible it returns early, and the queued entry waits
     * for a later tick.
     */
    private Handler alertHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pendingAlerts.peek() == null || !isAlertHidden()) {
                return;
            }
            TimeoutEntry entry = pendingAlerts.poll();
            showAlert(entry.order, entry.remainingSeconds);
            sendAlertBroadcast(String.format("您的订单%d即将超时，请及时处理", entry.order.getId()));
        }
    };

    public class TimeoutEntry {
        private Order order;
        private int remainingSeconds;

        TimeoutEntry(Order order, int seconds) {
            this.order = order;
            remainingSeconds = seconds;
        }
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createAlertWindow();
        lastTimeTips = getString(R.string.timeout_last_time_tips);
        timeoutOrders = new ArrayList<>();
        pendingAlerts = new ArrayDeque<>();

        itemTimer = new Timer();
        // Starts at once and repeats every 1000 ms on the Timer's own thread for the life of the
        // service.
        itemTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tickCountdown(timeoutOrders);
                alertHandler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("TimeOutAlertService", "intent = " + intent);
        if(intent == null) {
            return super.onStartCommand(intent,flags,startId);
        }
        // Reads the extras 'order' (a Serializable Order) and 'timeOut' in seconds.
        Order notifyOrder = (Order) intent
                .getSerializableExtra("order");
        int timeout = intent.getIntExtra("timeOut", 0);

        // Rejects a missing order, a non-positive timeout, Integer.MAX_VALUE and an order id
        // already in the list, so repeated starts for one order keep its first countdown.
        if(notifyOrder == null || timeout <= 0 || timeout == Integer.MAX_VALUE || containsOrder(timeoutOrders, notifyOrder.getId())) {
            return super.onStartCommand(intent,flags,startId);
        }

        synchronized (timeoutOrders) {
            timeoutOrders.add(new TimeoutEntry(notifyOrder, timeout));
            Collections.sort(timeoutOrders, remainingTimeComparator);
        }
        return super.onStartCommand(intent,flags,startId);
    }

    /**
     * Decrements each entry by one, flooring at 0; entries stay in the list at 0 until accepted.
     * An entry is queued only on the tick where it becomes exactly 60. A timeout of 90 is queued
     * after 30 ticks, while a timeout of 60 or less is never queued.
     */
    private void tickCountdown(List<TimeoutEntry> entries) {
        synchronized (entries) {
            for (TimeoutEntry entry : entries) {
                entry.remainingSeconds = entry.remainingSeconds > 1 ? (entry.remainingSeconds - 1) : 0;
                if (entry.remainingSeconds == 60) {
                    pendingAlerts.add(entry);
                }
            }
        }
    }



    private void sendAlertBroadcast(String content) {
        // Receivers must match this action and the extra key exactly.
        Intent intent = new Intent("timeout.alert.broadcast");
        intent.putExtra("timeout.alert.broadcast.content.extra", content);
        sendBroadcast(intent);
    }

    /**
     * Removes only the first entry with the id; the caller holds the list lock.
     */
    private void removeOrder(List<TimeoutEntry> entries, long orderId) {
        Iterator<TimeoutEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            TimeoutEntry entry = iterator.next();
            if (entry.order.getId() == orderId) {
                iterator.remove();
                break;
            }
        }
    }

    private boolean containsOrder(List<TimeoutEntry> entries, long id) {
        for (TimeoutEntry entry : entries) {
            if (id == entry.order.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        itemTimer.cancel();
        if (alertTimer != null) {
            alertTimer.cancel();
        }
        alertHandler.removeCallbacksAndMessages(null);
        // Removing the window clears alertView, after which isAlertHidden returns false and no
        // further alert is shown.
        removeAlertWindow();
        super.onDestroy();
    }

    /**
     * Adds the overlay once, at creation, hidden as GONE; later it is shown or hidden by
     * visibility only. API 26 and later need TYPE_APPLICATION_OVERLAY, and earlier versions use
     * TYPE_SYSTEM_ALERT. Either type needs the draw-over-other-apps permission, otherwise addView
     * throws during onCreate.
     */
    protected void createAlertWindow() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        alertView = inflater.inflate(R.layout.timeout_alert_window, null);
        alertView.setVisibility(View.GONE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable, so key input stays with the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager
                .LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        layoutParams.x = screenWidth - 1400;
        layoutParams.y = screenHeight - 1400;

        // 添加全局悬浮窗
        windowManager.addView(alertView, layoutParams);
    }

    private void hideAlert() {
        alertView.setVisibility(View.GONE);
    }

    /**
     * Returns false once removeAlertWindow has cleared alertView.
     */
    private boolean isAlertHidden() {
        return alertView != null && alertView.getVisibility() == View.GONE;
    }

    protected void removeAlertWindow() {
        if (windowManager != null && alertView != null) {
            windowManager.removeViewImmediate(alertView);
            alertView = null;
            windowManager = null;
        }
    }

    /**
     * Shows one entry and starts a fresh 1000 ms timer whose updates are posted to the main
     * thread. Its first run has no delay, so a shown 60 s drops to 59 almost at once.
     */
    private void showAlert(Order notifyOrder, int timeout) {
        if (notifyOrder == null) {
            return;
        }
        countdownSeconds = timeout;
        alertView.setVisibility(View.VISIBLE);
        TextView priceView = this.alertView.findViewById(R.id.timeout_alert_price_tv);
        TextView lastTimeView = this.alertView.findViewById(R.id.last_time_tv);
        TextView pickupAddressView = this.alertView.findViewById(R.id.tv_timeout_alert_address_pickup);

        pickupAddressView.setText(notifyOrder.getCustomerAddress());
        Double deliverPrice = notifyOrder.getDeliverMoney();
        Double extraFee = notifyOrder.getExtraDeliverMoney();
        Double tip = notifyOrder.getTipFee();
        Double rewardPrice = notifyOrder.getExpectTimeReward();

        // Missing fees count as 0. Example: delivery 5.0, extra null, tip 2.0 and reward 1.5 give
        // 8.5.
        rewardPrice = rewardPrice == null ? 0 : rewardPrice;
        deliverPrice = deliverPrice == null ? 0 : deliverPrice;
        extraFee = extraFee == null ? 0 : extraFee;
        tip = tip == null ? 0 : tip;
        double price = deliverPrice + extraFee + tip;
        price += rewardPrice;
        priceView.setText(AppUtils.formatTwoDecimals(price));
        String second = AppUtils.formatMillis((long)countdownSeconds*1000, "mm:ss");
        lastTimeView.setText(String.format(lastTimeTips, second));

        View acceptView = this.alertView.findViewById(R.id.tv_timeout_alert_accept);
        Timer timer = new Timer();
        alertTimer = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    countdownSeconds = countdownSeconds > 0 ? (countdownSeconds - 1) : 0;
                    String second = AppUtils.formatMillis((long)(countdownSeconds)*1000, "mm:ss");
                    lastTimeView.setText(String.format(lastTimeTips, second));
                });
            }
        }, 0, 1000);

        // Accepting stops this alert's timer and hides the overlay, so the handler can show the
        // next queued entry. It also drops the order under the list lock, which lets the same id
        // be added again later.
        acceptView.setOnClickListener(view -> {
            timer.cancel();
            countdownSeconds = 0;
            hideAlert();
            synchronized (timeoutOrders) {
                removeOrder(timeoutOrders, notifyOrder.getId());
            }
        });
    }
}
