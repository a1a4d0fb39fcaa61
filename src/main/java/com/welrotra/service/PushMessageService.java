/*
 * Handles callbacks from the push SDK. When a client id arrives, it is stored in the session and
 * in storage, and it is synced to the server if a delivery user is logged in. Pass-through
 * payloads are parsed as JSON and dispatched on their numeric "tp" field to notifications, voice
 * playback, event-bus posts and floating-window services. Any non-empty "m" text is then appended
 * to the stored messages and a new-message preference flag is set. The three window helpers share
 * one gate: a positive order id, overlay permission and location permission.
 */
package com.welrotra.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.framework.core.event.recever.EventBus;
import com.hyphenate.chatlinqu.MessageNumHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.fennetor.entity.Message;
import com.fennetor.merchant.chatlist.ChatListActivity;
import com.fennetor.protocol.CsOrderConsult;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.fragment.OrderListFragment;

import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.JsonUtils;
import unnamed.ToastUtils2;
import unnamed.StorageManager;
import unnamed.AppUtils;
import unnamed.ErrorLogger;
import unnamed.ValueHolders;
import unnamed.DeliverLogger;
import unnamed.SyncUserTask;

/**
 * Keeps no fields, so each callback works only from its arguments and app-wide singletons such as
 * the session, storage and event buses.
 */
public class PushMessageService extends GTIntentService {


    @Override
    public void onReceiveServicePid(Context context, int i) {
        Log.e("GTIntentService", "onReceiveMessageData ->servicepid " + i);
        DeliverLogger.logInfo("onReceiveServicePid -> " + i);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        DeliverLogger.logInfo("onReceiveMessageData -> ");
        Log.e("GTIntentService", "onReceiveMessageData -> ");
        // A null payload skips all handling, so nothing is shown or stored.
        byte[] payload = gtTransmitMessage.getPayload();

        String data = null;
        if (payload != null) {
            // Decoded with the platform default charset, which on Android is UTF-8.
            data = new String(payload);
            Log.d("onReceiveMessageData", "Got Payload:" + data);
            DeliverLogger.logInfo("Got Payload:  " + data);
            // Any JSON error, missing required key or failure in a branch jumps to the catch at
            // the end, so the remaining steps, including message storage, are skipped.
            try {
                // 接收处理透传（payload）数据
                JSONObject jsonObject = (JSONObject) new JSONTokener(data).nextValue();

                // "tp" and "m" are required, because getInt and getString throw when the key is
                // absent, while "tl" and "link" fall back to an empty string.
                int messageType = jsonObject.getInt("tp");

                String message = jsonObject.getString("m");
                String type = jsonObject.has("tl")?jsonObject.getString("tl"):"";

                String link = "";
                if (jsonObject.has("link")) {
                    link = jsonObject.getString("link");
                }
                DeliverLogger.logInfo("type:  "+messageType);
                DeliverLogger.logInfo("message:  "+message);

                if (messageType == 4) {
                    //待接单
                    ToastUtils2.showGrabOrderNotification(message);
                    // The "oid" key is required for this type; if it is absent, the notification
                    // has already been shown but the window and storage are skipped.
                    showOrderWindow(context, jsonObject.getLong("oid"), 4);
                } else if (messageType == 50) {//下线通知
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolders.OfflineEvent());
                    if (!TextUtils.isEmpty(message))
                        FenneTorApp.getInstance().playVoice(message);
                } else if (messageType == 51) {//停单通知
                    try {
                        // The inner try means a missing or non-numeric oid is only logged here, so
                        // the voice playback and message storage still run for this type.
                        jsonObject.getLong("oid");
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                    if (!TextUtils.isEmpty(message))
                        FenneTorApp.getInstance().playVoice(message);
                } else if (messageType == 6) {//重发订单
                    long orderId = jsonObject.getLong("oid");
                    // The "did" key is optional; when it is absent, a null Integer is passed on.
                    Integer did = jsonObject.has("did") ? jsonObject.getInt("did") : null;
                    ToastUtils2.showDeliverOrderNotification(message, orderId, did);
                    showOrderWindow(context, orderId, 6);
                } else if (messageType == 7) {//同意入职
                    ToastUtils2.showRewardNotification(message);
                } else if (messageType == 8) {  //普通通知
                    ToastUtils2.showNormalNotification(message);
                    // Speech plays only when the stored setting equals 0, and the default of 0
                    // means it plays until some other value is saved.
                    int isPlay = StorageManager.loadIntOrDefault("KEY_NOTICE_PLAY_SETTING", 0);
                    DeliverLogger.logInfo("type:  "+messageType+" 普通通知:  "+message+"  isPlay:     "+isPlay);
                    if (isPlay ==0)
                        FenneTorApp.getInstance().playVoice(message);
                } else if (messageType == 10) {  // 提现审核
                    ToastUtils2.showTimeoutNotification(message);
                } else if (messageType == 26) { // 退单审核-商户
                    ToastUtils2.showOrderRemindNotification(message, jsonObject.getLong("oid"));
                } else if (messageType == 24) {//商户用户抢单-私聊
                    long orderID = jsonObject.getLong("oid");
                    // For this type "m" carries a JSON consult object rather than plain text. That
                    // raw JSON string is what is sent to the chat list and stored below.
                    CsOrderConsult consult = JsonUtils.fromJson(message, CsOrderConsult.class);
                    ToastUtils2.showChatNotification(consult.getUserName() + ": " + consult.getComment(), orderID);
                    // Marks the order as having unread messages. It then sends event code 1 to the
                    // order list with the order id and to the chat list with the raw message.
                    MessageNumHelper.getInstance().putHaveUnreadMsg(orderID, true);
                    EventBus.createtInstance().sendEvent(OrderListFragment.class, 1, orderID);
                    EventBus.createtInstance().sendEvent(ChatListActivity.class, 1, message);
                } else if (messageType == 36) { // 自由人改单
                    long orderId = jsonObject.getLong("oid");
                    Integer did = jsonObject.has("did") ? jsonObject.getInt("did") : null;
                    ToastUtils2.showOrderCallNotification(message, orderId, did);
                    if (!TextUtils.isEmpty(message))
                        FenneTorApp.getInstance().playVoice(message);
                    // The notification and voice come first, and the window opens only if the
                    // permission gate passes.
                    showCallOrderWindow(context, orderId);
                } else if (messageType == 52) { // 自由人转单推送
                    long orderId = jsonObject.getLong("oid");
                    if (!TextUtils.isEmpty(message))
                        FenneTorApp.getInstance().playVoice(message);
                    showZhuanDanWindow(context, orderId, message);
                } else if (messageType == 53) { // 飞单异常预警
                    long orderId = jsonObject.getLong("oid");
                    if (!TextUtils.isEmpty(message))
                        FenneTorApp.getInstance().playVoice(message);
                    ToastUtils2.showGeneralNotification(message, link);
                    // Subscribers on the greenrobot bus receive the order id wrapped in a
                    // LongValueHolder.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolders.LongValueHolder(orderId));
                } else {
                    DeliverLogger.logInfo("普通通知:  "+message+"  link:     "+link);
                    ToastUtils2.showGeneralNotification(message, link);
                }
                // Reached only if the chosen branch did not throw. The "tl" value is stored as the
                // message type, with the current time as its timestamp.
                if (message != null && message.length() > 0) {
                    Message msg = new Message();
                    msg.setType(type);
                    msg.setContent(message);
                    msg.setTime(System.currentTimeMillis());
                    StorageManager.appendMessage(msg);
                    SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    preferencesEditor.putBoolean("KEY_HAS_NEW_MESSAGE", true);
                    // commit writes synchronously, so the flag is persisted before this callback
                    // returns.
                    preferencesEditor.commit();
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        DeliverLogger.logInfo("onReceiveClientId -> clientid:    "+clientId);
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientId);
        // The id is kept both in the in-memory session and in persistent storage under
        // "client_id".
        AppUtils.getSession().clientId = clientId;
        StorageManager.saveString("client_id", clientId);

        DeliverUser user = AppUtils.getDeliverUser();
        if (user != null){
            DeliverLogger.logInfo("receiver clientid user not null");
            Log.e("TAG","receiver clientid user not null");
           // A fresh DeliverUser is built with only the id and the client id set, so the sync task
           // receives just those two values from this method.
           DeliverUser deliverUser=new DeliverUser();
            deliverUser.setId(user.getId());
            if (deliverUser!=null){
                DeliverLogger.logInfo("receiver clientid user not null send uid = "+user.getId());
                Log.e("TAG","receiver clientid user not null send uid = "+user.getId());
                deliverUser.setClientId(clientId);
                SyncUserTask syncUserTask=new SyncUserTask();
                syncUserTask.execute(deliverUser);
            }
        }else {
            DeliverLogger.logInfo("receiver clientid user is null");
            Log.e("TAG","receiver clientid user is null");
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        DeliverLogger.logInfo("onReceiveOnlineState:    "+online);
        Log.e("GTIntentService", "onReceiveMessageData ->onReceiveOnlineState " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        DeliverLogger.logInfo("onReceiveCommandResult:     "+gtCmdMessage.toString());
        Log.e("GTIntentService", "onReceiveMessageData ->onReceiveCommandResult "+gtCmdMessage.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * Returns silently for non-positive ids, such as 0 when the payload's oid is 0. The ot value
     * is the push type, 4 or 6, passed through to the window service.
     */
    private void showOrderWindow(Context mContext, long oid, int ot) {
        if (oid > 0) {
            DeliverLogger.logInfo("showOrderWindow ->  oid:   "+oid+"  ot:  "+ot);
            // This check only chooses a log line; the actual gate is the canDrawOverlays test
            // below.
            if (AppUtils.hasOverlayPermission(mContext)) {
                DeliverLogger.logInfo("showOrderWindow ->  allow");
                Log.e("GTIntentService", "allow");
            } else {
                DeliverLogger.logInfo("showOrderWindow ->  not allow");
                Log.e("GTIntentService", "not allow");
            }

            // 权限判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Below Android M, overlay permission is granted at install time, so the runtime
                // check applies only on M and later.
                if (!Settings.canDrawOverlays(this)) {
                    return;
                }
            }
            // The window is also withheld without location permission, even when overlays are
            // allowed.
            if (!AppUtils.hasLocationPermissions(mContext)) {
                return;
            }
            Intent intent = new Intent(mContext, OrderWindowService.class);
            intent.setAction("MsgWindowService");
            // Setting the package keeps the explicit service intent inside this app.
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("oid", oid);
            intent.putExtra("ot", ot);
            mContext.startService(intent);

        }
    }

    // 自由人改单
    private void showCallOrderWindow(Context mContext, long oid) {
        // Uses the same gate as showOrderWindow, but only the order id is passed as an extra.
        if (oid > 0) {
            if (AppUtils.hasOverlayPermission(mContext)) {
                Log.e("GTIntentService", "allow");
            } else {
                Log.e("GTIntentService", "not allow");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    return;
                }
            }
            if (!AppUtils.hasLocationPermissions(mContext)) {
                return;
            }
            Intent intent = new Intent(mContext, CallOrderService.class);
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("oid", oid);
            mContext.startService(intent);

        }
    }

    //自由人转单
    private void showZhuanDanWindow(Context mContext, long oid, String msg) {
        // Uses the same gate again, and also passes the pushed text as "msg" so the service can
        // display it.
        if (oid > 0) {
            if (AppUtils.hasOverlayPermission(mContext)) {
                Log.e("GTIntentService", "allow");
            } else {
                Log.e("GTIntentService", "not allow");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    return;
                }
            }
            if (!AppUtils.hasLocationPermissions(mContext)) {
                return;
            }
            Intent intent = new Intent(mContext, ZhuanDanWinService.class);
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("oid", oid);
            intent.putExtra("msg", msg);
            mContext.startService(intent);

        }
    }
}
