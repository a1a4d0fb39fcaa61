/*
 * Wraps an embedded ItemHemaOrderProductView with a reject area. accept forwards the wrapped SKU
 * to the inner view's bindSku, and setSelectionListener passes the same listener down to the inner
 * view. A tap on the reject area sends the SKU id to the listener, wrapped in a new WrapperObj
 * with a reject action.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsWaybillSku;
import com.fennetor.ptr.Entry;

import unnamed.ItemCheckListener;

public class ItemHemaRejectProductView extends ItemLinearLayout<WrapperObj<CsWaybillSku>> implements View.OnClickListener {

    private ItemHemaOrderProductView productView;
    private RelativeLayout rejectLayout;

    public ItemHemaRejectProductView(Context context) {
        super(context);
    }

    public ItemHemaRejectProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaRejectProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        productView = (ItemHemaOrderProductView) findView(R.id.item_hema_sku_vw);
        rejectLayout = (RelativeLayout) findView(R.id.heam_waybill_reject_reject_rl);
        rejectLayout.setOnClickListener(this);
    }

    @Override
    public void accept(WrapperObj<CsWaybillSku> entry) {
        if (entry != null) {
            productView.bindSku(entry);
        }
    }

    /**
     * productView is null until initViews has run, so a listener set before then reaches only this
     * outer view.
     */
    @Override
    public void setSelectionListener(ItemCheckListener<Entry> selectionListener) {
        super.setSelectionListener(selectionListener);
        if (productView != null) {
            productView.setSelectionListener(selectionListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.heam_waybill_reject_reject_rl) {
            // The tap does nothing unless there is a bound entry, a listener, SKU data and a
            // non-null id. The listener receives a new WrapperObj holding just the Long id, not
            // the row's entry.
            if (entry != null && selectionListener != null && entry.getData() != null &&
                    entry.getData().getId() != null) {
                Long productId = entry.getData().getId();
                WrapperObj<Long> obj = new WrapperObj<Long>();
                obj.setData(productId);
                obj.setIntent(new Intent("com.hema.sku.reject.click"));
                selectionListener.onItemChecked(obj, true);
            }
        }
    }
}
