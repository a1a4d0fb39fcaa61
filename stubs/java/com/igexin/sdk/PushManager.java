// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). The Getui servers can't be had,
// so the client id is made on the device: 32 hex characters, created once and kept in the app's
// shared preferences ("getui_stub"). Once initialized with a push service registered, the client
// id is handed to that service (onReceiveClientId), as the SDK does after registering.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private boolean initialized;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        initialized = true;
        announceClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        announceClientId(context);
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("getui_stub", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        return clientId;
    }

    /** The app's push service registered here, or null. */
    Class<? extends GTIntentService> getIntentService() {
        return intentService;
    }

    private void announceClientId(Context context) {
        if (initialized && intentService != null) {
            context.startService(PushDelivery.clientIdIntent(context));
        }
    }
}
