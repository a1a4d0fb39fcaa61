/*
 * Wraps the Baidu LocationClient in a singleton that is created on first use and shared by
 * callers. requestLocation configures the client once, then either starts it or asks the running
 * client for another fix. Each result reaches onReceiveLocation, which caches it only when its
 * type is GPS, network or offline, then passes it and the success flag to every registered
 * callback in insertion order. The getters read the cached fix, optionally only when it is recent
 * enough.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度定位的封装：缓存最近一次成功的定位，按 key 注册回调，定位结果返回后通知所有回调。
 * 回调需要调用方自己 removeListener。
 */
public class LocationManager2 implements BDLocationListener {

    /** getLocation 认为有效的最长时间（秒） */
    private static final int RECENT_SECONDS = 120;

    private static LocationManager2 instance;

    private LocationClient locationClient;
    /**
     * Keyed by a caller-chosen int. Adding with an existing key replaces that callback but keeps
     * its original position in the iteration order.
     */
    private final Map<Integer, LocationCallback> listeners = new LinkedHashMap<>();
    private BDLocation lastLocation;
    /**
     * Wall-clock milliseconds of the last successful fix, compared with System.currentTimeMillis
     * in getValidLocation.
     */
    private long lastLocationTime;

    public static LocationManager2 getInstance() {
        if (instance == null) {
            instance = new LocationManager2();
        }
        return instance;
    }

    private LocationManager2() {
    }

    public void addListener(int key, LocationCallback callback) {
        listeners.put(key, callback);
    }

    public void removeListener(int key) {
        listeners.remove(key);
    }

    /**
     * 发起一次定位，结果通过 LocationCallback 返回
     */
    public void requestLocation() {
        if (locationClient == null) {
            // Built once with the application context and the options below, then reused by every
            // later request.
            locationClient = new LocationClient(AppUtils.getSession().getApplication());
            LocationClientOption option = new LocationClientOption();
            // High-accuracy mode with GPS on, bd09ll latitude and longitude, and a
            // reverse-geocoded address in each result.
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setOpenGps(true);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            // Registered only when the client is created, so each result arrives once in
            // onReceiveLocation.
            locationClient.registerLocationListener(this);
        }
        // A stopped client is started, which produces the first fix. A started one is asked for
        // another. Nothing here ever stops the client.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        boolean success = isSuccess(location);
        // Only successful fixes update the cache. A failed result still reaches the callbacks with
        // success false, and the last good location stays available.
        if (success) {
            lastLocation = location;
            lastLocationTime = System.currentTimeMillis();
        }
        // 回调里可能会 removeListener，所以先复制一份
        List<LocationCallback> callbacks = new ArrayList<>(listeners.values());
        for (LocationCallback callback : callbacks) {
            callback.onLocationResult(location, success);
        }
    }

    /**
     * 最近 2 分钟内的定位，没有时返回 null
     */
    public BDLocation getLocation() {
        return getValidLocation(RECENT_SECONDS);
    }

    /**
     * 最后一次成功的定位（不论时间），没有时返回 null
     */
    public BDLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * seconds 秒内的定位，没有时返回 null
     */
    public BDLocation getValidLocation(int seconds) {
        // With seconds = 120, a fix taken 90 s ago is returned and one taken 130 s ago gives null.
        // The 1000L keeps the multiplication in long arithmetic.
        if (lastLocation != null && System.currentTimeMillis() - lastLocationTime <= seconds * 1000L) {
            return lastLocation;
        }
        return null;
    }

    private static boolean isSuccess(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        // Every other location type, including error codes, counts as failure.
        return type == BDLocation.TypeGpsLocation
                || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
    }
}
