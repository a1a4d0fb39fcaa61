// Part of the Getui push stand-in (com.igexin.sdk); not in the real SDK. The Getui servers can't
// be had, so this is how a push reaches the app: it takes the app's GTIntentService subclass
// (the one registered with PushManager, else the one declared in the manifest) and starts it
// with the intent the SDK would send (see GTIntentService). The replacement server's harness or a
// test calls deliverPayload; under Robolectric the started service intent can then be run with
// Robolectric.buildService.
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public final class PushDelivery {
    public static final int ACTION_MESSAGE_DATA = 10001;
    public static final int ACTION_CLIENT_ID = 10002;
    public static final int ACTION_ONLINE_STATE = 10007;
    public static final int ACTION_SERVICE_PID = 10008;

    private PushDelivery() {
    }

    /** The intent that hands a pass-through payload to the app's push service. */
    public static Intent payloadIntent(Context context, byte[] payload) {
        Intent intent = serviceIntent(context);
        intent.putExtra("action", ACTION_MESSAGE_DATA);
        intent.putExtra("taskid", UUID.randomUUID().toString());
        intent.putExtra("messageid", UUID.randomUUID().toString());
        intent.putExtra("payload", payload);
        return intent;
    }

    /** The intent that tells the app's push service its client id. */
    public static Intent clientIdIntent(Context context) {
        Intent intent = serviceIntent(context);
        intent.putExtra("action", ACTION_CLIENT_ID);
        intent.putExtra("clientid", PushManager.getInstance().getClientid(context));
        return intent;
    }

    /** Starts the app's push service with the payload. */
    public static ComponentName deliverPayload(Context context, byte[] payload) {
        return context.startService(payloadIntent(context, payload));
    }

    private static Intent serviceIntent(Context context) {
        Class<?> serviceClass = PushManager.getInstance().getIntentService();
        if (serviceClass == null) {
            serviceClass = findService(context);
        }
        if (serviceClass == null) {
            throw new IllegalStateException("no GTIntentService subclass declared in the manifest");
        }
        return new Intent(context, serviceClass);
    }

    private static Class<?> findService(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo service : info.services) {
                try {
                    Class<?> type = Class.forName(service.name, false, context.getClassLoader());
                    if (GTIntentService.class.isAssignableFrom(type)) {
                        return type;
                    }
                } catch (ClassNotFoundException e) {
                    // a service of another library; not ours
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
