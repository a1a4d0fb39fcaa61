/*
 * Shows a merchant's name in a selectable list row and reports a tap through the inherited
 * selection listener. The row counts as selected when the merchant id, turned into a string,
 * equals the tag of the inherited entry. accept sets the highlight from that comparison, and the
 * click handler fires only for a merchant that is not already selected.
 */
package com.fennetor.widget.item.station;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsMerchant;

public class ItemStationMerchantView extends ItemLinearLayout<WrapperObj<CsMerchant>>
{
    /**
     * Set by accept and read by the click handler, so a tap always reports the merchant that was
     * bound last.
     */
    private CsMerchant merchant;
    private TextView nameView;

    public ItemStationMerchantView(Context context)
    {
        super(context);
    }

    public ItemStationMerchantView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ItemStationMerchantView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews()
    {
        nameView = (TextView) findView(R.id.item_station_merchant_name_tv);
        // The listener is set on the whole row, not just the name, so a tap anywhere on the row
        // triggers the check.
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener, the inherited entry and a bound merchant are all required. A tap
                // before accept has supplied a merchant does nothing.
                if (selectionListener != null && entry != null && merchant != null)
                {
                    // only report a merchant that is not already the selected one
                    if (!(merchant.getId()+"").equals(entry.getTag()))
                    {
                        // The action string "com.item.select" marks the entry as a selection event
                        // for whoever handles onItemChecked.
                        Intent intent = new Intent("com.item.select");
                        // The selection intent is set on the entry before it is passed on; the
                        // entry's data stays the merchant.
                        entry.setIntent(intent);
                        // The field entry is passed with checked set to true. Deselection is never
                        // reported from here.
                        selectionListener.onItemChecked(ItemStationMerchantView.this.entry, true);
                    }
                }
            }
        });

    }

    @Override
    public void accept(WrapperObj<CsMerchant> entry)
    {
        if (entry != null)
        {
            merchant = entry.getData();
            if (merchant != null)
            {
                nameView.setText(merchant.getName());

                // This compares against the inherited this.entry field, not the accept parameter.
                // For example, merchant id 42 becomes "42" and is highlighted only if that entry's
                // tag is the string "42".
                nameView.setSelected((merchant.getId()+"").equals(this.entry.getTag()));
            }
        }
    }
}
