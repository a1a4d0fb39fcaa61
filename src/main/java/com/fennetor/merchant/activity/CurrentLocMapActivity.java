/*
 * Shows a map, waits for one usable location fix, marks it, and then asks the server for orders
 * near that point, marking each one it returns. setupData starts location behind a progress
 * dialog. onReceiveLocation handles the first GPS or network fix and stops the client, then sends
 * request 11. setupResponse draws the order markers for that reply. The destroyed flag is shared
 * by both callbacks, so a late fix or reply after onDestroy does nothing. The MapView is given the
 * pause, resume and destroy calls of the activity.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsGetNearbyOrderLocationsResponse;
import com.fennetor.protocol.CsOrderLocation;

import java.util.HashMap;

/**
 * 我的位置：地图上标出骑士当前位置，并按这个位置查询附近订单的位置（GetNearbyOrderLocations，请求 11）
 * 逐个标出。
 */
public class CurrentLocMapActivity extends ParentActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Set at the start of onDestroy. Both callbacks return early once it is true, so they never
     * touch a destroyed map view.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("我的位置", true);
    }

    @Override
    protected void setupView() {
        mapView = new MapView(this);
        ((FrameLayout) findViewById(R.id.content_frame)).addView(mapView);
        // Kept in a field and reused by both callbacks for adding markers and changing the map
        // status.
        baiduMap = mapView.getMap();
    }

    @Override
    protected void setupData() {
        // The dialog is hidden by the first non-null fix, or when location is reported as
        // disabled.
        showProgress("定位中，请稍后");
        startLocation();
    }

    @Override
    public void onLocationStateChanged(boolean isEnabled) {
        super.onLocationStateChanged(isEnabled);
        // With location turned off no fix will arrive, so the dialog is dismissed here instead.
        if (!isEnabled) {
            hideProgress();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || destroyed) {
            return;
        }
        hideProgress();
        int locType = location.getLocType();
        // Only GPS and network fixes count. Any other type shows a toast and returns without
        // stopping the client, so a later fix can still be handled.
        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
            Toast.makeText(this, getString(R.string.get_location_failed), Toast.LENGTH_LONG).show();
            return;
        }
        // One fix is enough for this screen.
        if (locationClient != null) {
            locationClient.stop();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        baiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_current_notitle)));
        // Zoom 16 centred on the rider is shown first. The nearby-orders reply may later change
        // only the zoom level.
        MapStatus mapStatus = new MapStatus.Builder().zoom(16).target(latLng).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

        // The reply comes back to setupResponse under request number 11.
        serviceHelper.getNearbyOrderLocations(location.getLatitude(), location.getLongitude(), null);
    }

    @Override
    public void setupResponse(int what, int resultType, HashMap mapControl) {
        if (what == 11 && !destroyed) {
            // The parsed reply travels in mapControl under PARA_RESPONSE. A missing reply or a
            // missing list draws nothing.
            CsGetNearbyOrderLocationsResponse response = (CsGetNearbyOrderLocationsResponse) mapControl.get("PARA_RESPONSE");
            if (response == null || response.getOrderLocations() == null) {
                return;
            }
            for (CsOrderLocation orderLocation : response.getOrderLocations()) {
                // Orders without both coordinates are skipped, so no null value is unboxed into
                // LatLng.
                if (orderLocation.getLatitdue() == null || orderLocation.getLongitude() == null) {
                    continue;
                }
                LatLng latLng = new LatLng(orderLocation.getLatitdue(), orderLocation.getLongitude());
                baiduMap.addOverlay(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.star_big_on)));
            }
            if (response.getZoom() != null) {
                // setMapStatus applies the server's zoom at once, without animation, replacing the
                // level 16 set from the fix.
                MapStatus mapStatus = new MapStatus.Builder().zoom(response.getZoom()).build();
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            }
            if (response.getTotalCount() != null) {
                toaster.showToast("附近有" + response.getTotalCount() + "个订单");
            }
        }
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The flag is set first, so callbacks arriving during teardown return early. The listener
        // is unregistered and the client stopped before the map view is destroyed.
        destroyed = true;
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
