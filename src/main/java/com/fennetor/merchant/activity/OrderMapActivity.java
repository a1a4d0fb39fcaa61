/*
 * Puts a Baidu MapView into content_frame and marks up to two points on it. One is the address
 * from the ORDER extra, with the address text drawn as a bitmap info window. The other is the
 * device position from the first GPS or network fix. setupData draws on baiduMap, so setupView
 * must run first. The map view gets its pause, resume and destroy calls forwarded.
 */
package com.fennetor.merchant.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.commerce.Order;

/**
 * 订单地图：标出订单的收货地址（extra "ORDER" 的经纬度，带地址提示）和骑士当前位置。
 */
public class OrderMapActivity extends ParentActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private Order order;
    /**
     * Set in onDestroy so that location callbacks arriving afterwards are ignored.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is set before any base-class setup runs. A
        // missing extra leaves it null, and setupData then skips the address marker.
        order = (Order) getIntent().getSerializableExtra("ORDER");
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("订单地图", true);
    }

    @Override
    protected void setupView() {
        mapView = new MapView(this);
        ((FrameLayout) findViewById(R.id.content_frame)).addView(mapView);
        baiduMap = mapView.getMap();
    }

    @Override
    protected void setupData() {
        // All three checks matter: LatLng takes primitive doubles, so unboxing a null coordinate
        // would throw.
        if (order != null && order.getLatitude() != null && order.getLongitude() != null) {
            LatLng latLng = new LatLng(order.getLatitude(), order.getLongitude());
            baiduMap.addOverlay(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.star_big_on)));
            if (!TextUtils.isEmpty(order.getCustomerAddress())) {
                showHintWindow(order.getCustomerAddress(), latLng);
            }
            // Zoom 16, centred on the address. Without coordinates the map keeps its default view,
            // though location still starts.
            MapStatus mapStatus = new MapStatus.Builder().zoom(16).target(latLng).build();
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
        startLocation();
    }

    private void showHintWindow(String address, LatLng latLng) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_hint, null);
        ((TextView) view.findViewById(R.id.label)).setText(address);
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED lets the hint take its natural size. Measure and layout must precede
        // buildDrawingCache, or the view has no size to draw.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // Offset 0 anchors the window at the point, and the null listener leaves taps unhandled.
        baiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromBitmap(bitmap), latLng, 0, null));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || destroyed) {
            return;
        }
        int locType = location.getLocType();
        // Any other fix type, such as a failed one, returns early and leaves the client running
        // for the next callback.
        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
            return;
        }
        // Stopping after the first accepted fix ends updates, so one position marker is drawn.
        if (locationClient != null) {
            locationClient.stop();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        baiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_current_notitle)));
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
        destroyed = true;
        if (locationClient != null) {
            // Unregister and stop before the map is destroyed, so no callback reaches a released
            // map.
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        mapView.onDestroy();
        super.onDestroy();
    }
}
