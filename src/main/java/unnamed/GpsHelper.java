/*
 * Tracks GNSS satellite status for an Activity and tells registered listeners whether enough
 * satellites are used in the fix. Static helpers also check the GPS provider and open location
 * settings. The status callback is registered when the first listener is added and unregistered
 * when the last is removed, so all listeners share one callback that runs on the main looper. Each
 * status update counts the satellites used in the fix and fans the result out to a snapshot of the
 * listener list.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * GPS 状态：是否开启、卫星信号是否足够定位
 */
public class GpsHelper {

    /**
     * 卫星信号变化的回调
     */
    public interface GpsFixListener {
        /**
         * @param fixed      参与定位的卫星是否足够（3 颗以上）
         * @param satellites 参与定位的卫星数
         */
        void onGpsFixChanged(boolean fixed, int satellites);
    }

    private static final int MIN_FIX_SATELLITES = 3;

    private final Activity activity;
    private final LocationManager locationManager;
    private final List<GpsFixListener> listeners = new ArrayList<>();

    private final GnssStatus.Callback statusCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            // Counts only satellites marked usedInFix, not every visible one. For example, 8
            // visible with 2 used gives fixed=false, satellites=2.
            int used = 0;
            for (int i = 0; i < status.getSatelliteCount(); i++) {
                if (status.usedInFix(i)) {
                    used++;
                }
            }
            notifyListeners(used >= MIN_FIX_SATELLITES, used);
        }

        @Override
        public void onStopped() {
            // When GNSS stops, listeners are told there is no fix and zero satellites.
            notifyListeners(false, 0);
        }
    };

    public GpsHelper(Activity activity) {
        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addListener(GpsFixListener listener) {
        // Registration happens only when the list goes from empty to one, and only with fine
        // location permission. Later adds skip the check because the list is no longer empty.
        if (listeners.isEmpty()
                && PermissionChecker.hasSelfPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Status callbacks are delivered on the main looper, so listeners can update views
            // directly.
            locationManager.registerGnssStatusCallback(statusCallback, new Handler(Looper.getMainLooper()));
        }
        listeners.add(listener);
    }

    public void removeListener(GpsFixListener listener) {
        listeners.remove(listener);
        // Unregistering after the last listener leaves stops the status updates.
        if (listeners.isEmpty()) {
            locationManager.unregisterGnssStatusCallback(statusCallback);
        }
    }

    private void notifyListeners(boolean fixed, int satellites) {
        // Iterates over a copy so a listener may remove itself during the callback without a
        // ConcurrentModificationException.
        for (GpsFixListener listener : new ArrayList<>(listeners)) {
            listener.onGpsFixChanged(fixed, satellites);
        }
    }

    /**
     * 系统 GPS 是否开启
     */
    public static boolean isGpsEnabled() {
        // Uses the application context from the session, so no Activity is needed.
        LocationManager manager = (LocationManager) AppUtils.getSession().getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 打开系统的定位设置
     */
    public static void openGpsSettings() {
        Context context = AppUtils.getSession().getApplication();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is required because the settings screen is started from the application
        // context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
