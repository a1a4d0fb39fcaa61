// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one position fix as the
// device reports it. Built by the stand-in LocationClient from the location settings.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String time;
    private final String addrStr;
    private final float direction;

    BDLocation(double latitude, double longitude, int locType, long timeMillis, String addrStr, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeMillis));
        this.addrStr = addrStr;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Fix time as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    /** Full address text, or null when the device has none for this position. */
    public String getAddrStr() {
        return addrStr;
    }

    public Address getAddress() {
        return new Address(addrStr);
    }

    /** Heading in degrees from the device sensor. */
    public float getDirection() {
        return direction;
    }
}
