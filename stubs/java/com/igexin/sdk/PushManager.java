// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). The Getui servers can't be had,
// so the client id is made on the device: 32 hex characters, created once and kept in the app's
// shared preferences ("getui_stub").
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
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
}
