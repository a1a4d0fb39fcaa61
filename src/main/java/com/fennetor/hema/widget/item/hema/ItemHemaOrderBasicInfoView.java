/*
 * Fills the header of a waybill detail screen: the batch line, order id, address, receiver, and
 * the distance from the device's last known location to the delivery point. accept keeps the
 * waybill from the detail response and works out the distance. While the view is attached, the
 * location manager calls onLocationResult, which works the distance out again. Tapping the
 * distance label sets a navigation intent action on the bound entry and passes it to the selection
 * listener.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsBatchOrder;
import com.fennetor.protocol.hema.CsBatchWaybill;
import com.fennetor.protocol.hema.CsGetHemaWaybillDetailResponse;

import unnamed.AppUtils;
import unnamed.LocationCallback;
import unnamed.LocationManager2;

public class ItemHemaOrderBasicInfoView extends
        ItemLinearLayout<WrapperObj<CsGetHemaWaybillDetailResponse>> implements
        LocationCallback, View.OnClickListener {

    private TextView orderIdTv;
    private TextView addressTv;
    private TextView receiverNameTv;
    private TextView distanceTv;
    private TextView batchTv;

    /**
     * Held after accept so that location updates and the distance tap act on the last bound
     * waybill.
     */
    private CsBatchWaybill waybill;

    @Override
    protected void initViews() {
        batchTv = (TextView) findView(R.id.hema_waybill_detail_batch_tv);
        orderIdTv = (TextView) findView(R.id.hema_waybill_id_tv);
        addressTv = (TextView) findView(R.id.hema_waybill_address_tv);
        receiverNameTv = (TextView) findView(R.id.hema_waybill_receiver_name_tv);
        distanceTv = (TextView) findView(R.id.hema_waybill_distance_tv);

        distanceTv.setOnClickListener(this);
    }

    @Override
    public void accept(WrapperObj<CsGetHemaWaybillDetailResponse> obj) {
        if (obj != null) {

            CsGetHemaWaybillDetailResponse returnData = obj.getData();
            if (returnData != null) {

                waybill = returnData.getWaybill();

                CsBatchOrder batchOrder = returnData.getBatchOrder();
                // The batch line is only shown for waybill statuses 4 and 5
                if (batchOrder != null && waybill != null
                        && waybill.getStatus() != null
                        && (4 == waybill
                                .getStatus().byteValue() || 5 == waybill
                                .getStatus().byteValue())) {

                    batchTv.setVisibility(View.VISIBLE);
                    batchTv.setText("批次号 " + batchOrder.getShortBatchId() + " "
                            + batchOrder.getAreaName());
                } else {
                    // GONE removes the batch line's space, so the lines below it move up.
                    batchTv.setVisibility(View.GONE);
                }

                if (waybill != null) {
                    orderIdTv.setText("订单号 " + waybill.getOrderId());
                    addressTv.setText(waybill.getReceiverAddress());
                    receiverNameTv.setText("顾客 " + waybill.getReceiver());
                }

                // Runs even when the waybill is null, in which case the distance falls back to the
                // zero text.
                updateDistance();
            }
        }
    }

    /**
     * Computes kilometres from the location manager's current location to the waybill's
     * coordinates. A missing coordinate or a missing location gives the 0 km text, never an empty
     * label.
     */
    private void updateDistance() {

        if (waybill != null && waybill.getLongitude() != null
                && waybill.getLatitude() != null) {
            BDLocation location = LocationManager2.getInstance().getLocation();
            if (location != null) {
                // The call takes latitude before longitude for both points.
                double distance = AppUtils.distanceKm(location.getLatitude(),
                        location.getLongitude(),
                        waybill.getLatitude().doubleValue(), waybill
                                .getLongitude().doubleValue());

                distanceTv.setText(AppUtils.formatDistance(distance) + "公里");
                // Returning here skips the zero fallback below.
                return;
            }
        }
        distanceTv.setText("0公里");
    }

    public ItemHemaOrderBasicInfoView(Context context) {
        super(context);
    }

    public ItemHemaOrderBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ItemHemaOrderBasicInfoView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hema_waybill_distance_tv) {
            if (waybill != null && selectionListener != null) {
                // The listener tells this tap apart by the intent action set on the entry.
                Intent intent = new Intent("com.map.navigation");
                ((WrapperObj) entry).setIntent(intent);

                selectionListener.onItemChecked(entry, true);

            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keyed by hash code; the removals in onDetachedFromWindow and onStartTemporaryDetach use
        // the same key.
        LocationManager2.getInstance().addListener(hashCode(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        LocationManager2.getInstance().removeListener(hashCode());
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        LocationManager2.getInstance().addListener(hashCode(), this);
    }

    @Override
    public void onLocationResult(BDLocation location, boolean bNetWorkResult) {
        // Only results flagged as network results trigger a refresh. updateDistance then reads the
        // manager's stored location, not the location passed in here.
        if (bNetWorkResult) {
            if (location != null) {
                updateDistance();

            }
        }
    }
}
