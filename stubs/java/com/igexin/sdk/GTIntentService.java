// Stand-in for the Getui push SDK's GTIntentService (com.igexin.sdk): the base of the app's push
// service. The SDK starts the app's registered subclass with an intent and the base hands the
// content to the matching callback. PushDelivery builds and sends those intents, so the
// replacement server's harness or a test delivers a payload the way the SDK would.
// Intent extras: "action" (int, PushDelivery.ACTION_*), "payload" (byte[]), "taskid",
// "messageid", "clientid" (String), "online" (boolean), "pid" (int).
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        switch (intent.getIntExtra("action", 0)) {
            case PushDelivery.ACTION_MESSAGE_DATA:
                onReceiveMessageData(context, new GTTransmitMessage(intent.getStringExtra("taskid"),
                        intent.getStringExtra("messageid"), intent.getByteArrayExtra("payload")));
                break;
            case PushDelivery.ACTION_CLIENT_ID:
                onReceiveClientId(context, intent.getStringExtra("clientid"));
                break;
            case PushDelivery.ACTION_ONLINE_STATE:
                onReceiveOnlineState(context, intent.getBooleanExtra("online", false));
                break;
            case PushDelivery.ACTION_SERVICE_PID:
                onReceiveServicePid(context, intent.getIntExtra("pid", 0));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
