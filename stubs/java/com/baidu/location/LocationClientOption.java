// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): the request
// settings handed to a LocationClient. Only the scan span changes what the stand-in device does.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    public boolean disableLocCache;

    int scanSpan;
    String coorType;
    LocationMode locationMode;
    boolean openGps;
    boolean isNeedAddress;
    boolean locationNotify;
    boolean needDeviceDirect;
    boolean ignoreKillProcess;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Interval between fixes in ms. Below 1000 the client reports one fix per start/request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disable) {
        this.disableLocCache = disable;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }

    public void setIsNeedAddress(boolean need) {
        this.isNeedAddress = need;
    }

    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    public void setNeedDeviceDirect(boolean need) {
        this.needDeviceDirect = need;
    }
}
