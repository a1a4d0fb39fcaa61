/*
 * Renders a SKU that has been rejected or cancelled: accept fills quantity, spec, barcode and name
 * from the wrapped CsWaybillSku and picks the tag icon from its status. The barcode is shown whole
 * here, not split the way ItemHemaOrderProductView splits it.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsWaybillSku;

public class ItemHemaRejectedProductView extends ItemLinearLayout<WrapperObj<CsWaybillSku>> {

    private ImageView tagImage;
    private TextView quantityText;
    private TextView skuNameText;
    private TextView skuSpecText;
    private TextView skuCodeText;

    public ItemHemaRejectedProductView(Context context) {
        super(context);
    }

    public ItemHemaRejectedProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaRejectedProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        quantityText = (TextView) findView(R.id.hema_have_rejected_sku_num_quantity_tv);
        skuNameText = (TextView) findView(R.id.hema_have_rejected_sku_name_tv);
        skuSpecText = (TextView) findView(R.id.hema_have_rejected_sku_spec_tv);
        skuCodeText = (TextView) findView(R.id.hema_have_rejected_sku_code_tv);
        tagImage = (ImageView) findView(R.id.hema_have_rejected_tag_iv);
    }

    @Override
    public void accept(WrapperObj<CsWaybillSku> entry) {
        // A null entry or null data leaves every view as an earlier bind left it.
        if (entry != null) {
            CsWaybillSku sku = entry.getData();
            if (sku != null) {
                // Quantity and unit are joined with no separator, for example 3 and box give 3box;
                // the spec gets the same label prefix used in ItemHemaOrderProductView.
                quantityText.setText(sku.getSellQuantity() + sku.getSellUnit());
                skuSpecText.setText("规格:" + sku.getItemSpec());
                skuCodeText.setText(sku.getSkuBarcode());
                skuNameText.setText(sku.getSkuName());
                // Only status -1 selects the cancelled icon; a null status or any other value, for
                // example 0 or 1, selects the rejected icon.
                if (sku == null || sku.getStatus() == null || -1 != sku.getStatus().byteValue()) {
                    tagImage.setImageResource(R.drawable.hema_have_rejected_icon);
                } else {
                    tagImage.setImageResource(R.drawable.hema_have_cancled_icon);
                }
            }
        }
    }
}
