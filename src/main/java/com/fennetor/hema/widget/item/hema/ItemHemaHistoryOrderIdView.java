/*
 * Shows one order identifier in a history row. The generic accept callback casts the incoming
 * entry to a string wrapper and passes it to bindOrderId, which writes the value after the
 * order-number label into the text view found in initViews.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemRelativeLayout;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

public class ItemHemaHistoryOrderIdView extends ItemRelativeLayout {

    private TextView orderIdTv;

    @Override
    public void accept(Entry entry) {
        bindOrderId((WrapperObj<String>) entry);
    }

    public ItemHemaHistoryOrderIdView(Context context) {
        super(context);
    }

    public ItemHemaHistoryOrderIdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaHistoryOrderIdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        orderIdTv = (TextView) findView(R.id.item_hema_history_order_id_tv);
    }

    public void bindOrderId(WrapperObj<String> obj) {
        if (obj != null) {
            // A null wrapper skips this, so the view keeps whatever text it showed before.
            orderIdTv.setText("订单号 " + obj.getData());
        }
    }
}
