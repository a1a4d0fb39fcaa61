/*
 * Holds a process-wide application Context and an initialized flag in static fields, which init
 * sets together. It also keeps a shared map from each service class to its ServiceConnection.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.ServiceConnection;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局上下文
 *
 */
public final class AppContextHolder {
    static Context appContext;
    static boolean initialized;
    static final Map<Class<? extends Service>, ServiceConnection> serviceConnections = new HashMap<Class<? extends Service>, ServiceConnection>();

    public static void init(@NonNull Context appContext) {
        AppContextHolder.appContext = appContext;
        AppContextHolder.initialized = true;
    }
}
