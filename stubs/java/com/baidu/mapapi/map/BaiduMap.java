// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): the map model behind a
// MapView. It keeps the overlays, the current status, the padding and the shown info window.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Marker> markers = new ArrayList<Marker>();
    private MapStatus mapStatus = new MapStatus(MapStatus.DEFAULT_ZOOM, null);
    private InfoWindow infoWindow;
    private final int[] padding = new int[4];

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.icon);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        infoWindow = null;
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> in = new ArrayList<Marker>();
        for (Marker marker : markers) {
            if (bounds.contains(marker.position)) {
                in.add(marker);
            }
        }
        return in;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /**
     * The change is applied at once with no animation, unlike the Baidu SDK, where
     * animateMapStatus moves the map gradually.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }
}
