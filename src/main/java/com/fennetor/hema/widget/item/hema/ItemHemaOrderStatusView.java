/*
 * Shows a waybill's delivery status as a name and value pair: accept casts the generic Entry to a
 * wrapped CsBatchWaybill, and bindWaybill writes its status name and status value into the two
 * text views.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemRelativeLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsBatchWaybill;
import com.fennetor.ptr.Entry;

public class ItemHemaOrderStatusView extends ItemRelativeLayout {

    private TextView statusNameText;
    private TextView statusValueText;

    public ItemHemaOrderStatusView(Context context) {
        super(context);
    }

    public ItemHemaOrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        statusNameText = (TextView) findView(R.id.item_hema_order_status_name_tv);
        statusValueText = (TextView) findView(R.id.item_hema_order_status_value_tv);
    }

    public void bindWaybill(WrapperObj<CsBatchWaybill> waybillWrap) {
        // A null wrapper or null data leaves the earlier text unchanged.
        if (waybillWrap != null) {
            CsBatchWaybill waybill = waybillWrap.getData();
            if (waybill != null) {
                statusNameText.setText(waybill.getDeliverStatusName());
                statusValueText.setText(waybill.getDeliverStatusValue());
            }
        }
    }

    @Override
    public void accept(Entry entry) {
        // Unchecked cast; an entry that is not a WrapperObj throws ClassCastException here.
        bindWaybill((WrapperObj<CsBatchWaybill>) entry);
    }
}
