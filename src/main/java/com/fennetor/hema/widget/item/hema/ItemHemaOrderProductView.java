/*
 * Renders one waybill SKU row. initViews looks up the picture, quantity, name, spec, barcode and
 * easy-mistake views, and bindSku fills them from the CsWaybillSku inside a WrapperObj. accept is
 * the list-item entry point: it casts the generic Entry and delegates to bindSku, which
 * ItemHemaRejectProductView also calls directly on an embedded instance. The barcode is split
 * across two text views so that its last four characters stand apart from the rest.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemRelativeLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsWaybillSku;
import com.fennetor.ptr.Entry;

import com.bumptech.glide.Glide;

public class ItemHemaOrderProductView extends ItemRelativeLayout {

    private ImageView skuPicView;
    private TextView skuQuantityText;
    private TextView skuNameText;
    private TextView skuSpecText;
    private TextView skuCodeText;
    private TextView skuCodeEndText;
    private TextView easyMistakeText;

    public ItemHemaOrderProductView(Context context) {
        super(context);
    }

    public ItemHemaOrderProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaOrderProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        skuPicView = (ImageView) findView(R.id.hema_waybill_sku_pic_iv);
        skuQuantityText = (TextView) findView(R.id.hema_waybill_sku_quantity_unit_tv);
        skuNameText = (TextView) findView(R.id.hema_waybill_sku_name_tv);
        skuSpecText = (TextView) findView(R.id.hema_waybill_sku_spec_tv);
        skuCodeText = (TextView) findView(R.id.hema_waybill_sku_code_tv);
        skuCodeEndText = (TextView) findView(R.id.hema_waybill_sku_code_end_tv);
        easyMistakeText = (TextView) findView(R.id.hema_waybill_sku_easy_mistake_tv);
    }

    /**
     * A null wrapper or null data returns without touching any view, so whatever an earlier bind
     * wrote stays on screen.
     */
    public void bindSku(WrapperObj<CsWaybillSku> waybillSkuWrapperObj) {
        if (waybillSkuWrapperObj != null) {
            CsWaybillSku sku = waybillSkuWrapperObj.getData();
            if (sku != null) {
                Glide.with(getContext()).load(sku.getSkuPictureUrl()).into(skuPicView);
                // Quantity and unit are concatenated with no separator, for example 2 and a unit
                // of kg give 2kg.
                skuQuantityText.setText(sku.getSellQuantity() + sku.getSellUnit());
                skuSpecText.setText("规格:" + sku.getItemSpec());
                skuNameText.setText(sku.getSkuName());
                // Both branches set visibility explicitly so a rebound row never keeps the marker
                // state of a previous SKU.
                if (sku.getFillible()) {
                    easyMistakeText.setVisibility(View.VISIBLE);
                } else {
                    easyMistakeText.setVisibility(View.GONE);
                }
                String code = sku.getSkuBarcode();
                // Both barcode views are cleared first so a null, empty or short barcode cannot
                // leave text from an earlier bind in the end view.
                skuCodeText.setText("");
                skuCodeEndText.setText("");
                if (!TextUtils.isEmpty(code)) {
                    // A barcode of up to four characters goes whole into the main view and the end
                    // view stays blank.
                    if (code.length() <= 4) {
                        skuCodeText.setText(code);
                    } else {
                        // the last four characters of the barcode are shown in their own view
                        int subIndex = code.length()- 4;
                        // Example: a 13-character barcode 6901234567892 gives subIndex 9, so the
                        // end view shows 7892 and the main view shows 690123456.
                        String endCode = code.substring(subIndex);
                        skuCodeEndText.setText(endCode);
                        String preCode = code.substring(0, subIndex);
                        skuCodeText.setText(preCode);
                    }
                }
            }
        }
    }

    @Override
    public void accept(Entry entry) {
        // Unchecked cast: a non-WrapperObj entry throws ClassCastException here, and a wrapper of
        // other data fails once getData is assigned to the sku in bindSku.
        bindSku((WrapperObj<CsWaybillSku>) entry);
    }
}
