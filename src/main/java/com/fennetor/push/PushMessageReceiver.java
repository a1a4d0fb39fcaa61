/*
 * Turns push-service broadcasts into status-bar notifications and keeps the push client id in sync
 * with the signed-in courier. onReceive branches on the integer "action" extra. A payload action
 * is parsed as JSON, and its "tp" field picks the title, icon, sound, target screen and
 * notification id. A client-id action stores the id on the session and syncs the user when it
 * changes. A receipt action is only logged. The receiver keeps no fields. It reads shared state
 * through AppUtils (session, current courier) and StorageManager (the audio setting), and posts
 * through the system NotificationManager.
 */
package com.fennetor.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.NotificationCenterActivity;
import com.fennetor.merchant.activity.OrderActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.welrotra.datatype.DeliverUser;

import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.AppManager;
import unnamed.AppUtils;
import unnamed.StorageManager;
import unnamed.SyncUserTask;

/**
 * 接收服务端推送的消息，按消息类型弹出通知，并上传推送的 ClientID
 */
public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Called once per broadcast. Only the payload branch is wrapped in try/catch, so bad JSON
     * there is logged and ends the call without a notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when "action" is absent; 0 matches no case and falls to the
        // empty default branch.
        Log.d("MerchantPushMessageReceiver", "onReceive() action=" + bundle.getInt("action"));

        // 10001 carries the pass-through message body, 10002 the client id, and 10006 a delivery
        // receipt; any other value is ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                // A missing payload skips the branch quietly and posts nothing.
                if (payload != null) {
                    // The bytes are decoded with the platform default charset before JSON parsing.
                    String data = new String(payload);
                    Log.d("MerchantPushMessageReceiver", "Got Payload:" + data);
                    try {
                        // nextValue returns whatever top-level JSON value the text holds; if it is
                        // not an object, the cast below throws and the catch swallows it.
                        JSONTokener jsonParser = new JSONTokener(data);
                        // 解析正文，按消息类型加入一个通知，点开后至对应界面
                        final JSONObject msgBody = (JSONObject) jsonParser.nextValue();
                        // "tp" and "m" are both required; if either is missing, getInt or
                        // getString throws JSONException and no notification is posted.
                        int contentType = msgBody.getInt("tp");
                        String content = msgBody.getString("m");

                        // These locals are declared once and reused by every type branch; each
                        // branch assigns the ones it needs before building.
                        Notification notification = null;
                        NotificationCompat.Builder mBuilder = null;
                        Context mContext = null;
                        Intent targetIntent = null;
                        PendingIntent pendingIntent = null;
                        AppManager session = null;
                        NotificationManager mNotificationManager = null;

                        // Each known type uses a fixed notification id, except type 6, which uses
                        // the order id. A new push of the same type therefore replaces the earlier
                        // one in the status bar rather than stacking.
                        switch (contentType) {
                            case 8: // 消息中心通知
                                session = AppUtils.getSession();
                                {
                                    // TaskStackBuilder adds the target's declared parent
                                    // activities, so pressing back from the opened screen walks up
                                    // that stack instead of leaving the app.
                                    mContext = AppUtils.getSession().getApplication();
                                    targetIntent = new Intent(mContext, NotificationCenterActivity.class);
                                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                                    stackBuilder.addParentStack(NotificationCenterActivity.class);
                                    stackBuilder.addNextIntent(targetIntent);
                                    // FLAG_CANCEL_CURRENT drops any existing PendingIntent with
                                    // the same request code and intent and creates a new one.
                                    pendingIntent = stackBuilder.getPendingIntent(0,
                                            PendingIntent.FLAG_CANCEL_CURRENT);
                                    mBuilder = new NotificationCompat.Builder(mContext);
                                    mBuilder.setSmallIcon(2130837757);
                                    mBuilder.setAutoCancel(true);
                                    mBuilder.setContentTitle("速达配送员通知");
                                    mBuilder.setContentText(content);
                                    mBuilder.setContentIntent(pendingIntent);
                                    mNotificationManager = (NotificationManager) mContext
                                            .getSystemService(Context.NOTIFICATION_SERVICE);
                                    notification = mBuilder.build();
                                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                                    // FLAG_NO_CLEAR keeps this notice through "clear all", while
                                    // the auto-cancel flag set on the builder still removes it
                                    // when tapped.
                                    notification.flags |= Notification.FLAG_NO_CLEAR;
                                    // Assigning defaults replaces the builder's defaults; with no
                                    // DEFAULT_SOUND and no setSound call, this type plays no
                                    // sound.
                                    notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
                                    // Id 3 is used only by this type, so each message-center push
                                    // replaces the previous one.
                                    mNotificationManager.notify(3, notification);
                                }
                                break;
                            case 4: // 新单到通知
                                session = AppUtils.getSession();
                                {
                                    {
                                        mContext = AppUtils.getSession().getApplication();
                                        // New-order pushes open the order list screen.
                                        targetIntent = new Intent(mContext, OrderActivity.class);
                                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                                        stackBuilder.addParentStack(OrderActivity.class);
                                        stackBuilder.addNextIntent(targetIntent);
                                        pendingIntent = stackBuilder.getPendingIntent(0,
                                                PendingIntent.FLAG_UPDATE_CURRENT);
                                        mBuilder = new NotificationCompat.Builder(mContext);
                                        mBuilder.setSmallIcon(2130837833);
                                        mBuilder.setAutoCancel(true);
                                        // A custom sound is attached only when the courier's
                                        // available flag is true; otherwise the notice only
                                        // vibrates and lights, because defaults below omit
                                        // DEFAULT_SOUND.
                                        if (AppUtils.getDeliverUser().getAvailable()) {
                                            mBuilder.setSound(Uri.parse("android.resource://"
                                                    + mContext.getPackageName() + "/"
                                                    + 2131099652));
                                        }
                                        mBuilder.setContentTitle("抢单");
                                        mBuilder.setContentText(content);
                                        mBuilder.setContentIntent(pendingIntent);
                                        mNotificationManager = (NotificationManager) mContext
                                                .getSystemService(Context.NOTIFICATION_SERVICE);
                                        notification = mBuilder.build();
                                        // The setting defaults to 1 when never saved, so
                                        // FLAG_INSISTENT is on by default and the sound repeats
                                        // until the notice is opened or cancelled. Any other
                                        // stored value turns the repeat off.
                                        if (StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1) == 1) {
                                            notification.flags |= Notification.FLAG_INSISTENT;
                                        }
                                        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                                        notification.defaults = Notification.DEFAULT_VIBRATE
                                                | Notification.DEFAULT_LIGHTS;
                                        // Id 1 is shared with type 10, so a new-order notice and a
                                        // markup-order notice replace each other.
                                        mNotificationManager.notify(1, notification);
                                    }
                                }
                                break;

                            case 10: // 抢加价单通知
                                session = AppUtils.getSession();
                                {
                                    mContext = AppUtils.getSession().getApplication();
                                    // Same target class and request code 0 as type 4, so both
                                    // resolve to one PendingIntent. FLAG_UPDATE_CURRENT keeps it
                                    // and refreshes its extras.
                                    targetIntent = new Intent(mContext, OrderActivity.class);
                                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                                    stackBuilder.addParentStack(OrderActivity.class);
                                    stackBuilder.addNextIntent(targetIntent);
                                    pendingIntent = stackBuilder.getPendingIntent(0,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                    mBuilder = new NotificationCompat.Builder(mContext);
                                    mBuilder.setSmallIcon(2130837833);
                                    mBuilder.setAutoCancel(true);
                                    // Same availability rule as type 4, but with a different sound
                                    // resource.
                                    if (AppUtils.getDeliverUser().getAvailable()) {
                                        mBuilder.setSound(Uri.parse("android.resource://"
                                                + mContext.getPackageName() + "/"
                                                + 2131099649));
                                    }
                                    mBuilder.setContentTitle("抢加价单");
                                    mBuilder.setContentText(content);
                                    mBuilder.setContentIntent(pendingIntent);
                                    mNotificationManager = (NotificationManager) mContext
                                            .getSystemService(Context.NOTIFICATION_SERVICE);
                                    notification = mBuilder.build();
                                    // Same audio-setting rule as type 4: unset or 1 means the
                                    // sound repeats.
                                    if (StorageManager.loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1) == 1) {
                                        notification.flags |= Notification.FLAG_INSISTENT;
                                    }
                                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                                    notification.defaults = Notification.DEFAULT_VIBRATE
                                            | Notification.DEFAULT_LIGHTS;
                                    mNotificationManager.notify(1, notification);
                                }
                                break;

                            case 6: // 指派单
                                // An assigned-order push must carry "oid"; "did" is optional and
                                // becomes null when absent.
                                final long orderId = msgBody.getLong("oid");
                                final Integer deliver = (msgBody.has("did") ? Integer.valueOf(msgBody
                                        .getInt("did")) : null);
                                // A notice is posted only when "did" is present and equals the
                                // signed-in courier's id; otherwise the push is dropped without
                                // any notice.
                                if (deliver != null) {
                                    if (deliver.intValue() == AppUtils.getDeliverUser().getId()
                                            .intValue()) {
                                        session = AppUtils.getSession();
                                        {
                                            mContext = AppUtils.getSession().getApplication();
                                            targetIntent = new Intent(mContext, OrderDetailActivity.class);
                                            // The detail screen receives the order id as a long
                                            // extra named "ORDER_ID".
                                            targetIntent.putExtra("ORDER_ID", orderId);
                                            TaskStackBuilder stackBuilder = TaskStackBuilder
                                                    .create(mContext);
                                            stackBuilder.addParentStack(OrderDetailActivity.class);
                                            stackBuilder.addNextIntent(targetIntent);
                                            // The order id serves as both request code and
                                            // notification id, so each order gets its own notice
                                            // and its own PendingIntent. The int cast keeps only
                                            // the low 32 bits, so order 4294967297 maps to 1.
                                            pendingIntent = stackBuilder.getPendingIntent((int) orderId,
                                                    PendingIntent.FLAG_CANCEL_CURRENT); // 每个订单一个通知
                                            mBuilder = new NotificationCompat.Builder(mContext);
                                            mBuilder.setSmallIcon(2130837826);
                                            mBuilder.setAutoCancel(true);
                                            // Same availability gate as the other order types,
                                            // with this type's own sound resource.
                                            if (AppUtils.getDeliverUser().getAvailable()) {
                                                mBuilder.setSound(Uri.parse("android.resource://"
                                                        + mContext.getPackageName() + "/"
                                                        + 2131099651));
                                            }
                                            mBuilder.setContentTitle("派单");
                                            mBuilder.setContentText(content);
                                            mBuilder.setContentIntent(pendingIntent);
                                            mNotificationManager = (NotificationManager) mContext
                                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                                            notification = mBuilder.build();
                                            if (StorageManager
                                                    .loadIntOrDefault("NOTIFICAITON_AUDIO_SETTING", 1) == 1) {
                                                notification.flags |= Notification.FLAG_INSISTENT;
                                            }
                                            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                                            notification.defaults = Notification.DEFAULT_VIBRATE
                                                    | Notification.DEFAULT_LIGHTS;
                                            // The notice is posted under the truncated order id,
                                            // so a second push for the same order replaces its
                                            // earlier notice.
                                            mNotificationManager
                                                    .notify((int) orderId, notification);
                                        }
                                    }
                                }
                                break;
                            case 7: // 骑士奖励
                                session = AppUtils.getSession();
                                {
                                    mContext = AppUtils.getSession().getApplication();
                                    // Reward pushes open the home screen.
                                    targetIntent = new Intent(mContext, HomeActivity.class);
                                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                                    stackBuilder.addParentStack(HomeActivity.class);
                                    stackBuilder.addNextIntent(targetIntent);
                                    pendingIntent = stackBuilder.getPendingIntent(0,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                    mBuilder = new NotificationCompat.Builder(mContext);
                                    mBuilder.setSmallIcon(2130837840);
                                    mBuilder.setAutoCancel(true);
                                    if (AppUtils.getDeliverUser().getAvailable()) {
                                        mBuilder.setSound(Uri.parse("android.resource://"
                                                + mContext.getPackageName() + "/"
                                                + 2131099653));
                                    }
                                    mBuilder.setContentTitle("奖励");
                                    mBuilder.setContentText(content);
                                    mBuilder.setContentIntent(pendingIntent);
                                    mNotificationManager = (NotificationManager) mContext
                                            .getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Unlike the order types, rewards never set FLAG_INSISTENT, so
                                    // any sound plays once.
                                    notification = mBuilder.build();
                                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                                    notification.defaults = Notification.DEFAULT_VIBRATE
                                            | Notification.DEFAULT_LIGHTS;
                                    // Id 2 is shared by all reward pushes, so only the latest
                                    // reward shows.
                                    mNotificationManager.notify(2, notification);
                                }
                                break;
                            default:
                                // 其他类型的消息：通知栏提示，点开后回到首页
                                session = AppUtils.getSession();
                                {
                                    // Unknown types are built with the older Notification
                                    // constructor and setLatestEventInfo instead of
                                    // NotificationCompat.Builder. That is why auto-cancel, sound
                                    // and ticker text are set directly on the fields.
                                    mContext = AppUtils.getSession().getApplication();
                                    mNotificationManager = (NotificationManager) mContext
                                            .getSystemService(Context.NOTIFICATION_SERVICE);
                                    notification = new Notification(
                                            2130837757, "",
                                            System.currentTimeMillis());
                                    // There is no builder here, so auto-cancel must be set on
                                    // flags by hand for a tap to remove the notice.
                                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                                    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                                    notification.defaults = Notification.DEFAULT_VIBRATE
                                            | Notification.DEFAULT_LIGHTS;
                                    // Same availability gate as the order types, using the
                                    // new-order sound resource.
                                    if (AppUtils.getDeliverUser().getAvailable()) {
                                        notification.sound = Uri.parse("android.resource://"
                                                + mContext.getPackageName() + "/"
                                                + 2131099652);
                                    }
                                    // Repeating sound is turned on only when the stored audio
                                    // setting reads 1.
                                    if (StorageManager.loadInt("NOTIFICAITON_AUDIO_SETTING") == 1) {
                                        notification.flags |= Notification.FLAG_INSISTENT;
                                    }
                                    // The ticker text shows the message body briefly in the status
                                    // bar when the notice arrives.
                                    notification.tickerText = content;
                                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from
                                    // a non-activity context. FLAG_ACTIVITY_CLEAR_TOP brings an
                                    // existing HomeActivity forward and finishes the activities
                                    // above it.
                                    Intent activityIntent = new Intent(mContext, HomeActivity.class);
                                    activityIntent
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // The same constant serves as request code and notification
                                    // id, so all unknown-type pushes share one PendingIntent and
                                    // one status-bar slot.
                                    PendingIntent contentIntent = PendingIntent.getActivity(
                                            mContext,
                                            2131558481,
                                            activityIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT);


                                    notification
                                            .setLatestEventInfo(mContext, "", content, contentIntent);
                                    mNotificationManager.notify(2131558481,
                                            notification);
                                }

                        }
                    } catch (Exception e) {
                        // Parsing, casting or building failures end here: the stack trace is
                        // printed and no notification is posted for this broadcast.
                        e.printStackTrace();
                    }
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                // 第三方应用需要将CID上传到第三方服务器，并且将当前用户帐号和CID进行关联，以便日后通过用户帐号查找CID进行消息推送
                String cid = bundle.getString("clientid");
                // The client id is stored on the session even when no courier is signed in, so it
                // is available later.
                AppUtils.getSession().clientId = cid;
                DeliverUser currentDeliver = AppUtils.getDeliverUser();
                // A sync is sent only when a courier is signed in and their stored client id is
                // null or differs from the new one. An unchanged id causes no server call.
                if (null != currentDeliver
                        && (currentDeliver.getClientId() == null || !currentDeliver
                        .getClientId().equals(cid))) {
                    // The new id is set on the object from copyDeliverUser, not on the one from
                    // getDeliverUser, and that object is passed to SyncUserTask. A null result
                    // skips the sync.
                    DeliverUser tmp = AppUtils.copyDeliverUser();
                    if (null != tmp) {
                        tmp.setClientId(cid);
                        new SyncUserTask().execute(tmp);
                    }
                }
                break;

            // Receipts are logged but trigger no notification or state change.
            case 10006:
                // 第三方回执
                String appid = bundle.getString("appid");
                String taskid = bundle.getString("taskid");
                String actionid = bundle.getString("actionid");
                String result = bundle.getString("result");
                // getLong returns 0 when "timestamp" is absent, so a missing value logs as 0.
                long timestamp = bundle.getLong("timestamp");

                Log.d("PushMessageReceiver", "appid:" + appid);
                Log.d("PushMessageReceiver", "taskid:" + taskid);
                Log.d("PushMessageReceiver", "actionid:" + actionid);
                Log.d("PushMessageReceiver", "result:" + result);
                Log.d("PushMessageReceiver", "timestamp:" + timestamp);
                break;
            // Any other action value is ignored.
            default:
                break;
        }
    }
}
