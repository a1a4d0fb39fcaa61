/*
 * Title row above a package list that binds no data. Both initViews and accept are empty, so the
 * row shows only what its layout defines.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.util.AttributeSet;

import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.ptr.Entry;

public class ItemHemaOrderPackageTitleView extends ItemLinearLayout<Entry> {

    @Override
    protected void initViews() {

    }

    /**
     * Incoming entries are ignored, so rebinding never changes the row.
     */
    @Override
    public void accept(Entry entry) {

    }

    public ItemHemaOrderPackageTitleView(Context context) {
        super(context);
    }

    public ItemHemaOrderPackageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaOrderPackageTitleView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

}
