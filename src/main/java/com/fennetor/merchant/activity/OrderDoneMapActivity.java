/*
 * Shows the device's current position on a Baidu map so an order can be confirmed as done at that
 * spot. The order arrives as a serializable intent extra set by start. setupData zooms the map,
 * starts location, and loads a photo whose source depends on the order's payway. Each accepted fix
 * in onReceiveLocation stores the coordinates, reports them through the order model, and draws a
 * marker and address bubble. The done button later sends those stored coordinates. An EventBus
 * event carrying this order's id closes the screen, and onDestroy sets a flag that makes late
 * location callbacks return early.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.model.OrderOperationModel;
import com.fennetor.model.base.JsonModel;
import com.fennetor.protocol.CsCommerceOrderUpdateResponse;
import com.welrotra.datatype.commerce.DaisongOrderItem;
import com.welrotra.datatype.commerce.Order;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.AppConfig2;
import unnamed.AppUtils;
import unnamed.ImageLoader3;
import unnamed.JsonUtils;
import unnamed.OrderActionTask;
import unnamed.ValueHolders;

public class OrderDoneMapActivity extends ParentActivity implements View.OnClickListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView refreshLocationView;
    private TextView contentView;
    private ImageView addressView;
    private TextView orderDoneView;


    private Order order;
    private Marker marker;
    /**
     * Boxed and null until the first accepted fix, so the done button can tell "no position yet"
     * apart from a real value.
     */
    private Double latitude;
    private Double longitude;
    private String photoUrl;
    /**
     * Set first thing in onDestroy, then checked by onReceiveLocation and showLocation so a fix
     * arriving after teardown does not touch the destroyed map.
     */
    private boolean destroyed = false;
    private BitmapDescriptor markerIcon;

    /**
     * Puts the order under the same "KEY_ORDER" key that onCreate reads back, so both sides must
     * keep the key in step.
     */
    public static void start(Activity activity, Order order) {
        Intent intent = new Intent(activity, OrderDoneMapActivity.class);
        intent.putExtra("KEY_ORDER", order);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and init, so the field is already set when they run.
        order = (Order) getIntent().getSerializableExtra("KEY_ORDER");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        init(R.layout.activity_order_done_map);
        showTitleBar("位置信息确认", true);

        // finish() only schedules the close, so the rest of the setup may still run after this
        // point.
        if (EmptyUtils.isEmpty(order)) {
            toaster.showToast("订单信息不能为空");
            finish();
        }
    }

    @Override
    protected void setupView() {
        mapView = (MapView) findViewById(R.id.mv_map);
        refreshLocationView = (TextView) findViewById(R.id.tv_refresh_location);
        refreshLocationView.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.tv_content);

        addressView = (ImageView) findViewById(R.id.iv_address);
        addressView.setOnClickListener(this);
        orderDoneView = (TextView) findViewById(R.id.tv_order_done);
        orderDoneView.setOnClickListener(this);
    }

    @Override
    protected void setupData() {
        baiduMap = mapView.getMap();
        // Bottom padding of 120 pixels keeps the map's centre and the marker clear of the controls
        // along the bottom edge.
        baiduMap.setPadding(0, 0, 0, 120);

        startLocation();
        zoomMap();
        // startLocating shows a progress dialog and calls startLocation again;
        // onLocationStateChanged is what dismisses that dialog.
        startLocating();

        // 07和08的订单，取餐照片在不同的位置
        if (AppUtils.isPaywayEightOrder(order)) {
            photoUrl = order.getPhotoUrl();
            ImageLoader3.loadImage(mContext, addressView, photoUrl);
        } else if (AppUtils.isPaywaySevenOrder(order)) {
            List<DaisongOrderItem> daisongOrderItems = order.getDaisongOrderItems();
            if(!EmptyUtils.isEmpty(daisongOrderItems)) {
                // Only the first item's first photo is used; when the list is empty, photoUrl
                // stays null and the image click does nothing.
                List<String> photoUrls = daisongOrderItems.get(0).getPhotoUrls();
                if(!EmptyUtils.isEmpty(photoUrls)) {
                    photoUrl = photoUrls.get(0);
                    ImageLoader3.loadImage(mContext, addressView, photoUrl);
                }
            }
        }
    }

    @Override
    protected JsonModel createModel() {
        return new OrderOperationModel();
    }

    protected OrderOperationModel getOrderModel() {
        // Cast is valid because createModel always returns an OrderOperationModel.
        return (OrderOperationModel) model;
    }

    private void startLocating() {
        showProgress("定位中，请稍后");
        startLocation();
    }

    private void zoomMap() {
        MapStatus mapStatus = new MapStatus.Builder().zoom(20).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(update);
    }

    /**
     * Called once per accepted fix with coordinates that may already be replaced by the debug fake
     * location; the stored pair is what the done button submits.
     */
    private void showLocation(String address, Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;

        LatLng latLng = new LatLng(latitude, longitude);

        if (!this.destroyed) {
            // 每次拿到地址时候，设置预完成定位信息
            getOrderModel().updateOrderPreDone(order.getId(), latitude, longitude);


            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location_current_notitle);
            MarkerOptions overlayOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(markerIcon);
            // The previous marker is not removed here; the refresh path calls clearMap first, so
            // repeated fixes without a refresh would stack markers.
            marker = (Marker) (baiduMap.addOverlay(overlayOptions));

            // Unlike zoomMap, this also recentres on the fix and animates the move.
            MapStatus mapStatus = new MapStatus.Builder().zoom(20).target(latLng).build();
            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
            baiduMap.animateMapStatus(update);

            if (!EmptyUtils.isEmpty(address)) {
                showHintWindow(address, latLng);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh_location:
                // Clears the old marker and info window before asking for a new fix, because
                // location stops after each accepted fix.
                clearMap();
                startLocation();
                break;

            case R.id.iv_address:
                if (!EmptyUtils.isEmpty(photoUrl)) {
                    BigPhotoActivity.launch(mContext, photoUrl);
                }
                break;

            case R.id.tv_order_done:
                if (EmptyUtils.isEmpty(latitude) || EmptyUtils.isEmpty(longitude)) {
                    toaster.showToast("请重新定位");
                } else {
                    // Argument order puts longitude before latitude; swapping them would send a
                    // wrong position.
                    new OrderActionTask(this, order.getId(), (byte) 1, null, null, longitude, latitude, true).execute();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if ((location == null || mapView == null) || destroyed) {
            return;
        }

        int locType = location.getLocType();
        double gpsLng = location.getLongitude();
        double gpsLat = location.getLatitude();

        // Only GPS and network fixes are used; cached, offline or failed result types are dropped
        // without any message.
        if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation) {
            return;
        }

        // 经度或纬度的绝对值小于10度时，视为无效的经纬度数据
        if (Math.abs(gpsLng) < 10 || Math.abs(gpsLat) < 10) {
            String tip = getString(R.string.get_location_failed);
            Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
            return;
        }

        if (AppConfig2.DEBUG) {
            Log.e("TAG", "Config isdebug");
            // When a fake location is configured, index 0 replaces the longitude and index 1 the
            // latitude; the log below still prints the real fix.
            double[] fakeGps = AppConfig2.getFakeLocation();
            Log.e("TAG", "fakeGps = " + fakeGps);
            if (fakeGps != null) {
                Log.e("TAG", "fakedGps != null");
                gpsLng = fakeGps[0];
                gpsLat = fakeGps[1];
            }
        }

        // for log
        StringBuffer sb = new StringBuffer();
        sb.append("Latitude:").append(location.getLatitude()).append("\n");
        sb.append("Longitude:").append(location.getLongitude()).append("\n");
        sb.append("AddrStr:").append(location.getAddrStr()).append("\n");
        sb.append("Address:").append(JsonUtils.toJson(location.getAddress()));
        LogUtils.d(sb);


        showLocation(location.getAddrStr(), gpsLat, gpsLng);

        // Stopping after one accepted fix means a new position only comes from the refresh button.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    private void clearMap() {
        baiduMap.clear();
        marker = null;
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
        // Set before the listener is unregistered, so a callback already queued still sees the
        // flag and returns.
        destroyed = true;
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }

        mapView.onDestroy();
        if (markerIcon != null) {
            // The marker icon is a bitmap resource; only the most recently created icon is
            // recycled here.
            markerIcon.recycle();
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolders.NullableLongHolder orderId) {
        // 关闭当前界面
        Long id = orderId.getValue();
        // Only events for this order close the screen; events for other orders are ignored.
        if (order.getId().longValue() == id.longValue()) {
            finish();
        }
    }

    @Override
    public void onResponse(int requestCode, ApiResponse response, Object extraData) {
        dismissLoading();

        // The result is cast to the order-update response type; a null result leaves the notice
        // text unchanged.
        CsCommerceOrderUpdateResponse result = (CsCommerceOrderUpdateResponse) response.getResult();
        if (result != null) {
            String notice = result.getNotice();
            contentView.setText(notice);
        }
    }

    @Override
    public void onRequestFailed(int requestCode, Object extraData) {
        dismissLoading();
        toaster.showToast("请求失败，请重新定位");
    }

    @Override
    public void onServerError(int requestCode, ApiResponse response, Object extraData) {
        super.onServerError(requestCode, response, extraData);

        dismissLoading();
    }

    private void showHintWindow(String address, LatLng latLng) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_hint, null);
        TextView tv = (TextView) view.findViewById(R.id.label);
        tv.setText(address);

        Bitmap bitmap = captureView(view);
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bitmap);
        // Y offset 0 places the bubble on the point itself; tapping it hides the window.
        InfoWindow mInfoWindow = new InfoWindow(bd, latLng, 0, () -> baiduMap.hideInfoWindow());
        baiduMap.showInfoWindow(mInfoWindow);
    }

    private Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);

        // UNSPECIFIED lets the inflated bubble take its natural size, since it has no parent to
        // measure against.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);

        // Laying out at the measured size is required before buildDrawingCache, otherwise the
        // cache would be empty at zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        // createBitmap copies the cache, so the returned bitmap stays valid even after the view's
        // cache is released.
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    @Override
    public void onLocationStateChanged(boolean state) {
        super.onLocationStateChanged(state);
        // Dismisses the progress dialog from startLocating whenever the location state changes,
        // whether or not a fix arrived.
        dismissLoading();
    }

    public void onSettingChanged(boolean state) {
    }
}
