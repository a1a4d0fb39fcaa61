/*
 * Shows the receiver's name for a waybill in a history row and turns a tap on the row into a dial
 * request. accept reads the name from the wrapped waybill. onClick does not pass the row's own
 * entry: it builds a new wrapper holding the receiver's phone and an intent action, and hands that
 * wrapper to the selection listener.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsBatchWaybill;

public class ItemHemaHistoryOrderReceiverView extends
        ItemLinearLayout<WrapperObj<CsBatchWaybill>> implements
        View.OnClickListener {

    private TextView receiverTv;

    public ItemHemaHistoryOrderReceiverView(Context context) {
        super(context);
    }

    public ItemHemaHistoryOrderReceiverView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ItemHemaHistoryOrderReceiverView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        receiverTv = (TextView)findView(R.id.item_hema_history_order_receiver_tv);
        // The listener is set on the row itself, so the whole layout is the tap target.
        setOnClickListener(this);
    }

    @Override
    public void accept(WrapperObj<CsBatchWaybill> obj) {
        if (obj != null) {
            CsBatchWaybill waybill = obj.getData();
            if (waybill != null) {
                receiverTv.setText(waybill.getReceiver());

            }

        }
    }

    @Override
    public void onClick(View v) {
        // The bound entry and the listener must both be present; a tap before either is set does
        // nothing.
        if (entry != null && selectionListener != null) {
            WrapperObj<CsBatchWaybill> obj = entry;

            CsBatchWaybill waybill = obj.getData();
            if (waybill != null) {
                // Asks the listener to dial the receiver's phone number
                WrapperObj phone = new WrapperObj();
                phone.setData(waybill.getReceiverPhone());
                phone.setIntent(new Intent("com.call.phone.num"));
                // The listener gets the new phone wrapper, not the bound entry, so it has to read
                // the number from this wrapper's data.
                selectionListener.onItemChecked(phone, true);
            }

        }
    }
}
