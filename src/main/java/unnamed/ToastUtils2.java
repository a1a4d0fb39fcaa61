/*
 * Posts status-bar notifications for order, chat, message, reward, reminder and general events,
 * and for some of them asks PlayAndNotificationService to play a sound. Each public method takes
 * the application context, builds an Intent for the target screen, usually wraps it in a
 * TaskStackBuilder so a tap opens it above its parent screens, builds the notification, adjusts
 * flags and defaults on the built object, then posts it with NotificationManager.notify. The
 * notify id decides what replaces what: fixed ids 1, 2 and 3 for single-slot kinds, and the order
 * id cast to int for per-order kinds. The stored audio setting is shared by the insistent-flag
 * checks and by playTone.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.NotificationCenterActivity;
import com.fennetor.merchant.activity.OrderActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.chatlist.ChatListActivity;
import com.welrotra.FenneTorApp;
import com.welrotra.service.PlayAndNotificationService;

/**
 * 通知栏消息提示工具类
 */
public class ToastUtils2 {

    /**
     * 弹出抢单通知消息
     */
    public static void showGrabOrderNotification(String msg) {

        final Context context = AppUtils.getSession().getApplication();
        Intent intent = new Intent(context, OrderActivity.class);


        // The stack builder turns one Intent into a back stack, so Back from the opened screen
        // walks through the parents declared for it.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        // Parents must be added before the target intent; addNextIntent then puts OrderActivity on
        // top of them.
        stackBuilder.addParentStack(OrderActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and refreshes
        // its extras; showGrabPriceNotification builds the same OrderActivity stack with code 0,
        // so both notices share one PendingIntent.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification);
        // The launcher bitmap is decoded again on every call; nothing is cached between
        // notifications.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
        // Auto-cancel removes the notice when the user taps it.
        builder.setAutoCancel(true);
        builder.setContentTitle("抢单");
        builder.setContentText(msg);
        builder.setContentIntent(resultPendingIntent);

        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        // With setting 1, which is also the fallback passed here, the notice is made insistent:
        // its sound repeats until it is cancelled or the shade is opened.
        int AudioSetting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1);
        if (AudioSetting == 1) {
            notification.flags = notification.flags | Notification.FLAG_INSISTENT;//循环播放
        }
        // Flags are OR-ed so bits already set by build(), such as auto-cancel, survive; defaults,
        // by contrast, is assigned, replacing whatever the builder put there with lights only.
        notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = notification.DEFAULT_LIGHTS;
        notification.icon = R.drawable.ic_notification;
        // Fixed id 1 means a new grab notice replaces the previous one rather than stacking;
        // showGrabPriceNotification posts under the same id.
        mNotificationManager.notify(1, notification);
        DeliverLogger.logInfo("playTips 抢单  Notification:  " + msg);
        // The sound goes through playTone, which may skip it depending on the setting and on
        // whether the current deliverer is available.
        playTone(context, R.raw.qiangdan);
    }

    /**
     * 弹出通知消息，打开详情页面
     */
    public static void showOrderCallNotification(String msg, long orderId, int deliverUserId) {

        // Only the deliverer the order was addressed to gets the notice; for any other id the
        // method returns having done nothing.
        if (deliverUserId == AppUtils.getDeliverUser().getId()) {
            final Context context = AppUtils.getSession().getApplication();

            final Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("ORDER_ID", orderId);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            stackBuilder.addParentStack(OrderDetailActivity.class);
            stackBuilder.addNextIntent(intent);

            // The order id, truncated to int, is the request code so each order keeps its own
            // PendingIntent; extras take no part in PendingIntent matching, so a shared code would
            // make all order notices fight over one. FLAG_CANCEL_CURRENT drops any earlier one for
            // the same order.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent((int)orderId, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
            builder.setAutoCancel(true);

            // The setting is read here but only consulted after build(), at the insistent check
            // below.
            int AudioSetting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1);
            builder.setContentTitle("用户呼叫您接单");
            builder.setContentText(msg);
            builder.setContentIntent(resultPendingIntent);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification mNotification = builder.build();

            if (AudioSetting == 1) {
                mNotification.flags = mNotification.flags | Notification.FLAG_INSISTENT;//循环播放
            }

            mNotification.flags = mNotification.flags | Notification.FLAG_SHOW_LIGHTS;
            // Assigning defaults leaves only the default light pattern; no sound is requested
            // through defaults.
            mNotification.defaults = Notification.DEFAULT_LIGHTS;
            mNotification.icon = R.drawable.ic_notification;
            // The (int) cast keeps the low 32 bits of the order id, e.g. 4294967338 becomes 42;
            // since this id is used by every order-detail notice, a later notice about the same
            // order replaces this one. Unlike the dispatch variant, no tone is played and nothing
            // is logged.
            mNotificationManager.notify((int)orderId, mNotification);
        }
    }

    /**
     * 弹出通知消息，打开详情页面
     */
    public static void showDeliverOrderNotification(String msg, long orderId, int deliverUserId) {

        // Same filter and construction as showOrderCallNotification; it differs in its title and
        // in the log entry and dispatch tone that follow the post.
        if (deliverUserId == AppUtils.getDeliverUser().getId()) {
            final Context context = AppUtils.getSession().getApplication();

            final Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("ORDER_ID", orderId);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            stackBuilder.addParentStack(OrderDetailActivity.class);
            stackBuilder.addNextIntent(intent);

            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent((int)orderId, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
            builder.setAutoCancel(true);

            int AudioSetting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1);
            builder.setContentTitle("派单");
            builder.setContentText(msg);
            builder.setContentIntent(resultPendingIntent);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification mNotification = builder.build();

            if (AudioSetting == 1) {
                mNotification.flags = mNotification.flags | Notification.FLAG_INSISTENT;//循环播放
            }

            mNotification.flags = mNotification.flags | Notification.FLAG_SHOW_LIGHTS;
            mNotification.defaults = Notification.DEFAULT_LIGHTS;
            mNotification.icon = R.drawable.ic_notification;
            // Shares the per-order id space, so a dispatch notice replaces a call or reminder
            // notice for the same order.
            mNotificationManager.notify((int)orderId, mNotification);
            DeliverLogger.logInfo("playTips 派单  Notification:  " + msg);
            // playTone decides whether and how often the dispatch sound plays; e.g. setting 1
            // gives an insistent notice plus a five-play request to the service.
            playTone(context, R.raw.paidan);
        }
    }
    public static void showOrderRemindNotification(String msg, long orderId) {


        // There is no deliverer check here, unlike the call and dispatch variants, and no tone is
        // played after posting.
        final Context context = AppUtils.getSession().getApplication();

        final Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(OrderDetailActivity.class);
        stackBuilder.addNextIntent(intent);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent((int)orderId, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
        builder.setAutoCancel(true);

        int AudioSetting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1);
        builder.setContentTitle("订单提醒");
        builder.setContentText(msg);
        builder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification mNotification = builder.build();

        if (AudioSetting == 1) {
            mNotification.flags = mNotification.flags | Notification.FLAG_INSISTENT;//循环播放
        }

        mNotification.flags = mNotification.flags | Notification.FLAG_SHOW_LIGHTS;
        mNotification.defaults = Notification.DEFAULT_LIGHTS;
        mNotification.icon = R.drawable.ic_notification;
        // For one order only the newest of the call, dispatch, reminder, image-upload and non-zero
        // chat notices stays visible, since all use (int)orderId.
        mNotificationManager.notify((int)orderId, mNotification);

    }
    public static void showChatNotification(String msg, long orderId) {

        Context context = AppUtils.getSession().getApplication();
        // A truncated id of 0 is replaced by 4, so an order id of 0, or any multiple of 2^32,
        // posts under id 4.
        int notificationId = (int)orderId;
        if (notificationId == 0 ) {
            notificationId = 4;
        }

        Intent intent = new Intent(context, ChatListActivity.class);
        // The chat list reads the order under its own key, intent_key_order_id, not ORDER_ID.
        intent.putExtra("intent_key_order_id", orderId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(HomeActivity.class);
        // The stack is built explicitly: HomeActivity's parents, then HomeActivity, then the chat
        // list on top, so Back from the chat list lands on the home screen.
        stackBuilder.addNextIntent(new Intent(context, HomeActivity.class)).addNextIntent(intent);

        // notificationId doubles as request code, so each order's chat tap keeps its own order
        // extra.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
        builder.setAutoCancel(true);
        builder.setTicker(msg);
        // Ticker text and high priority are set only for chat and message notices, letting the
        // system present them more prominently where it supports that.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentTitle("你有新的消息，请点击查看");
        builder.setContentText(msg);

        builder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotification = builder.build();

        mNotification.flags = mNotification.flags | Notification.FLAG_SHOW_LIGHTS;
        // Here defaults include the default sound as well as lights, so chat notices make a sound
        // without playTone or the stored audio setting.
        mNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        mNotification.icon = R.drawable.ic_notification;
        // Cancelling first removes any notice already under this id, so the new one is posted
        // afresh rather than updated in place.
        if (mNotificationManager != null)
        {
            mNotificationManager.cancel(notificationId);
            mNotificationManager.notify(notificationId, mNotification);
        }
    }

    /**
     * The caller supplies the intent opened above HomeActivity; a null offset throws
     * NullPointerException at intValue().
     */
    public static void showMessageNotification(Intent intent,String msg, Long offset) {

        Context context = AppUtils.getSession().getApplication();
        // The offset is truncated to int and shifted, e.g. offset 7 gives id 10000007; the sum
        // wraps on int overflow, and only an int value of -10000000 gives 0, which then becomes 5.
        int notificationId = offset.intValue() + 10000000;
        if (notificationId == 0 ) {
            notificationId = 5;
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(HomeActivity.class);

        // Same explicit stack as the chat notice: parents, HomeActivity, then the caller's intent
        // on top.
        stackBuilder.addNextIntent(new Intent(context, HomeActivity.class)).addNextIntent(intent);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
        builder.setAutoCancel(true);
        builder.setTicker(msg);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentTitle("你有新的消息，请点击查看");
        builder.setContentText(msg);

        builder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotification = builder.build();

        // setDefaults is never called and defaults is not assigned, so unlike the chat notice no
        // default sound or lights are requested.
        mNotification.flags = mNotification.flags | Notification.FLAG_SHOW_LIGHTS;
        mNotification.icon = R.drawable.ic_notification;
        if (mNotificationManager != null)
        {
            mNotificationManager.cancel(notificationId);
            mNotificationManager.notify(notificationId, mNotification);
        }
    }

    /**
     * 弹出奖励通知消息
     */
    public static void showRewardNotification(String msg) {

        final Context context = AppUtils.getSession().getApplication();
        Intent intent = new Intent(context, HomeActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(HomeActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);

        // HomeActivity with code 0 and FLAG_UPDATE_CURRENT: a later reward reuses the same
        // PendingIntent.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
        builder.setAutoCancel(true);

        StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1);
        builder.setContentTitle("奖励");
        builder.setContentText(msg);
        builder.setContentIntent(resultPendingIntent);

        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        notification.flags = notification.flags | notification.FLAG_SHOW_LIGHTS;
        notification.defaults = notification.DEFAULT_LIGHTS;
        notification.icon = R.drawable.ic_notification;
        // Fixed id 2: each reward replaces the previous reward notice, and no insistent flag is
        // applied whatever the setting.
        mNotificationManager.notify(2, notification);

        // The reward sound still goes through playTone, so the setting and availability checks
        // apply.
        playTone(context, R.raw.reward);
    }

    public static void showNormalNotification(String msg) {

        final Context context = AppUtils.getSession().getApplication();
        Intent intent = new Intent(context, NotificationCenterActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(NotificationCenterActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);

        // Code 0 with FLAG_CANCEL_CURRENT: showTimeoutNotification builds the same
        // NotificationCenterActivity stack with code 0, so posting either one cancels the
        // PendingIntent the other created.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
        builder.setAutoCancel(true);

        builder.setContentTitle("速达配送员通知");
        builder.setContentText(msg);
        builder.setContentIntent(resultPendingIntent);

        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        notification.flags = notification.flags | notification.FLAG_SHOW_LIGHTS;
        // FLAG_NO_CLEAR keeps the notice through a clear-all; auto-cancel still removes it on tap.
        notification.flags = notification.flags | notification.FLAG_NO_CLEAR;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.icon = R.drawable.ic_notification;
        DeliverLogger.logInfo("playTips 普通通知  Notification:  " + msg);
        // Id 3 is shared with showTimeoutNotification, so whichever is posted last replaces the
        // other; only the default lights are requested, and no tone is played.
        mNotificationManager.notify(3, notification);
    }

    public static void showTimeoutNotification(String msg) {

        final Context context = AppUtils.getSession().getApplication();
        Intent intent = new Intent(context, NotificationCenterActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(NotificationCenterActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
        builder.setAutoCancel(true);

        builder.setContentTitle("速达配送员提醒");
        builder.setContentText(msg);
        builder.setContentIntent(resultPendingIntent);

        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        notification.flags = notification.flags | notification.FLAG_SHOW_LIGHTS;
        notification.flags = notification.flags | notification.FLAG_NO_CLEAR;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.icon = R.drawable.ic_notification;
        DeliverLogger.logInfo("playTips 超时提醒通知  Notification:  " + msg);
        // Posted under id 3 like the normal notice, so it replaces one that is still showing.
        mNotificationManager.notify(3, notification);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // cancel() stops any vibration already running before the new pattern starts.
            vibrator.cancel();
            // Values are milliseconds alternating off and on, starting with a wait: 100 ms pause,
            // 500 ms buzz, five times over, 3000 ms in all.
            long[] pattern = {100, 500, 100, 500, 100, 500, 100, 500, 100, 500};
            // Repeat index -1 plays the pattern once; this call needs the VIBRATE permission.
            vibrator.vibrate(pattern,-1);
        }
        // After the notice and vibration, the message text is also handed to the application
        // object's playVoice.
        FenneTorApp.getInstance().playVoice(msg);
    }

    public static void showGrabPriceNotification(String msg) {

        final Context context = AppUtils.getSession().getApplication();
        Intent intent = new Intent(context, OrderActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(OrderActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(intent);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
        builder.setAutoCancel(true);

        int AudioSetting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1);
        builder.setContentTitle("抢加价单");
        builder.setContentText(msg);
        builder.setContentIntent(resultPendingIntent);

        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();

        // Same rule as grab orders: setting 1, also the fallback here, makes the alert insistent.
        if (AudioSetting == 1) {
            notification.flags = notification.flags | notification.FLAG_INSISTENT;//循环播放
        }

        notification.flags = notification.flags | notification.FLAG_SHOW_LIGHTS;
        notification.defaults = notification.DEFAULT_LIGHTS;
        notification.icon = R.drawable.ic_notification;
        // Id 1 is shared with showGrabOrderNotification, so a price notice replaces a pending grab
        // notice and vice versa.
        mNotificationManager.notify(1, notification);

        // playTone applies the setting and availability checks before any price sound is played.
        playTone(context, R.raw.dingdanjiajia);
    }

    public static void showImageUploadNotification(String msg, long orderId) {


        final Context context = AppUtils.getSession().getApplication();

        final Intent intent = new Intent(context, OrderDetailActivity.class);

        intent.putExtra("ORDER_ID", orderId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(OrderDetailActivity.class);
        stackBuilder.addNextIntent(intent);

        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent((int)orderId, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));
        builder.setAutoCancel(true);

        // The title shows the full long order id, while posting uses its truncated int value.
        builder.setContentTitle("订单"+orderId+"商品图片上传通知");
        builder.setContentText(msg);
        builder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification mNotification = builder.build();

        mNotification.flags = mNotification.flags | Notification.FLAG_SHOW_LIGHTS;
        // Sound comes from the system default via DEFAULT_SOUND, independent of the stored audio
        // setting and playTone.
        mNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        mNotification.icon = R.drawable.ic_notification;
        // Per-order id again, so this replaces any other order-detail notice for the same order.
        mNotificationManager.notify((int)orderId, mNotification);

    }
    /**
     * 弹出推送过来的普通通知消息
     *
     * @param title
     * @param targetPage
     */
    public static void showGeneralNotification(final String title, final String targetPage){

        // Builds a single-screen PendingIntent without a back stack, unlike the other methods, and
        // routes to HomeActivity with an optional target page.
        final Context context = AppUtils.getSession().getApplication();

        //get the notification manager
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(title);
        builder.setContentTitle("速达接单版");
        builder.setContentText(title);
        builder.setAutoCancel(true);
        builder.setNumber(2);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.wzt.ocrlibrary.R.drawable.ic_launcher));

        Intent intent = new Intent(context, HomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context;
        // CLEAR_TOP finishes the activities above an existing HomeActivity so the tap returns to
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With a null targetPage the extra is absent rather than present with a null value.
        if (targetPage != null){
            intent.putExtra("TARGET_PAGE",targetPage);
        }

        // Request code and notify id are both the integer value of a string resource id from
        // another library, a fixed number, so each general notice replaces the last and
        // FLAG_UPDATE_CURRENT swaps in the latest extras, TARGET_PAGE included.
        builder.setContentIntent(PendingIntent.getActivity(context, me.next.tagview.R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // DEFAULT_ALL requests the default sound, vibration and lights; here defaults go through
        // the builder instead of being assigned after build().
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notific = builder.build();
        DeliverLogger.logInfo("playTips 通用  Notification:  " + title + " targetPage:  " + targetPage);
        mNotificationManager.notify(me.next.tagview.R.string.app_name, notific);
    }

    public static void startPlayService(){
        Context context = AppUtils.getSession().getApplication();
        // Only forwards the application context to PlayAndNotificationService.startRefresh.
        PlayAndNotificationService.startRefresh(context);
    }

    private static void playTone(Context context, int audioId) {
        final int TONE_NO = 2;
        final int TONE_SINGLE = 0;
        final int TONE_REPEAT = 1;

        // When nothing is stored this falls back to 0 (play once), whereas the insistent checks in
        // the notification methods fall back to 1.
        int audioSetting = StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", TONE_SINGLE);
        Log.e("TAG", "audioSetting = " + audioSetting);
        DeliverLogger.logInfo("playTips audioSetting =  " + audioSetting+"   deliver user available:    "+(AppUtils.getDeliverUser()).getAvailable());
        // While the current deliverer is not available no sound is requested, whatever the
        // setting; the log line above still records the attempt.
        if(!(AppUtils.getDeliverUser()).getAvailable()){
            return;
        }
        // Setting 2 is silent, 0 plays once, 1 plays five times, and any other value falls through
        // both branches and does nothing.
        if (audioSetting == TONE_NO ) {
            Log.e("TAG", "TONE_NO");

            // 不播放声音

        } else {

            if (audioSetting == TONE_SINGLE) {
                Log.e("TAG", "TONE_SINGLE");

                // 启动服务播放单次声音
                Intent intent = new Intent(context, PlayAndNotificationService.class);
                // The service receives the raw resource id under raw and the number of plays under
                // playCount.
                intent.putExtra("raw", audioId);
                intent.putExtra("playCount",1);

                // Each startService call delivers a new intent to the service, so back-to-back
                // notices each send their own play request.
                context.startService(intent);

            } else if (audioSetting == TONE_REPEAT) {
                Log.e("TAG", "TONE_REPEAT");

                // 启动服务播放声音
                Intent intent = new Intent(context, PlayAndNotificationService.class);
                intent.putExtra("raw", audioId);
                // Repeat mode asks for five plays; e.g. setting 1 with a grab order gives an
                // insistent notice plus this five-play request.
                intent.putExtra("playCount",5);
                context.startService(intent);
            }
        }
    }


}
