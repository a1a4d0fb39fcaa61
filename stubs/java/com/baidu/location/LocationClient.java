// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location). It is a device: the
// position it reports comes from settings, read again for every fix so a test or run can move
// the courier:
//   system property location.lat / location.lng  (degrees, default 31.2304 / 121.4737)
//   system property location.address             (address text, default none)
//   system property location.direction           (heading in degrees, default 0)
// Fixes go to the registered listeners on the main thread: one after start(), one per
// requestLocation(), and one every scan span (when it is 1000 ms or more) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    static final double DEFAULT_LATITUDE = 31.2304;
    static final double DEFAULT_LONGITUDE = 121.4737;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;

    private final Runnable periodicFix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final Runnable singleFix = new Runnable() {
        @Override
        public void run() {
            if (started) {
                deliver();
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(periodicFix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(periodicFix);
        handler.removeCallbacks(singleFix);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix; does nothing while the client is stopped. */
    public void requestLocation() {
        if (started) {
            handler.post(singleFix);
        }
    }

    /** The last fix reported, or null before the first one. */
    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void deliver() {
        BDLocation location = readDevice();
        lastLocation = location;
        List<BDLocationListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<BDLocationListener>(listeners);
        }
        for (BDLocationListener listener : copy) {
            listener.onReceiveLocation(location);
        }
    }

    private static BDLocation readDevice() {
        double lat = readDouble("location.lat", DEFAULT_LATITUDE);
        double lng = readDouble("location.lng", DEFAULT_LONGITUDE);
        float direction = (float) readDouble("location.direction", 0);
        String address = System.getProperty("location.address");
        // Every fix reports TypeGpsLocation here, whatever the option asks. The Baidu client
        // reports the source it actually used, such as TypeNetWorkLocation for a network fix.
        return new BDLocation(lat, lng, BDLocation.TypeGpsLocation, System.currentTimeMillis(), address, direction);
    }

    private static double readDouble(String key, double defaultValue) {
        String value = System.getProperty(key);
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
