/*
 * Shows one SKU line of a history order with a status label beside it. accept forwards the wrapper
 * to the embedded product view for the item details. It then maps the SKU's status byte to a label
 * text and a color. Two statuses share the red reject color, and any other value, including a null
 * status, shows the delivered label in grey.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsWaybillSku;

public class ItemHemaHistoryOrderSkuView extends
        ItemLinearLayout<WrapperObj<CsWaybillSku>> {

    private ItemHemaOrderProductView skuView;
    private TextView statusTv;

    public ItemHemaHistoryOrderSkuView(Context context) {
        super(context);
    }

    public ItemHemaHistoryOrderSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaHistoryOrderSkuView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        skuView = (ItemHemaOrderProductView) findView(R.id.item_hema_sku_vw);
        // The embedded product view gets its white background once, when the child views are
        // looked up.
        skuView.setBackgroundColor(getResources().getColor(R.color.white));
        statusTv = (TextView) findView(R.id.item_hema_history_sku_status_tv);
    }

    @Override
    public void accept(WrapperObj<CsWaybillSku> obj) {
        // The product view is fed before the null check, so it still receives a null wrapper; only
        // the status label is skipped.
        skuView.accept(obj);
        if (obj != null) {
            CsWaybillSku sku = obj.getData();
            // -1: cancelled, 1: rejected, otherwise delivered
            if (sku.getStatus() != null
                    && -1 == sku
                            .getStatus().byteValue()) {
                statusTv.setText("已取消");
                statusTv.setTextColor(getResources().getColor(R.color.reject_red_color));
            } else if (sku.getStatus() != null
                    && 1 == sku
                            .getStatus().byteValue()) {
                statusTv.setText("拒收");
                statusTv.setTextColor(getResources().getColor(R.color.reject_red_color));
            } else {
                statusTv.setText("妥投");
                // The grey branch also catches a null status, since both earlier tests need a
                // non-null status.
                statusTv.setTextColor(getResources().getColor(R.color.tc_999999));
            }
        }
    }
}
