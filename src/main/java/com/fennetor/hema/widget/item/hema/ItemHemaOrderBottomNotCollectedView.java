/*
 * Paging footer for a waybill list. The middle label shows the page text from the bound string
 * wrapper. The previous and next labels each set their own intent action on the bound entry before
 * passing it to the selection listener, which uses that action to tell the two taps apart.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemRelativeLayout;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

public class ItemHemaOrderBottomNotCollectedView extends ItemRelativeLayout
        implements View.OnClickListener {

    private TextView lastTv;
    private TextView nextTv;
    private TextView pageTv;

    @Override
    public void accept(Entry entry) {
        // The entry must be a wrapper; any other entry type throws ClassCastException at this
        // cast.
        bindPage((WrapperObj<String>) entry);
    }

    public ItemHemaOrderBottomNotCollectedView(Context context) {
        super(context);
    }

    public ItemHemaOrderBottomNotCollectedView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaOrderBottomNotCollectedView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        lastTv = (TextView) findView(R.id.hema_order_bottom_last_tv);
        pageTv = (TextView) findView(R.id.hema_order_bottom_page_tv);
        nextTv = (TextView) findView(R.id.hema_order_bottom_next_tv);

        // Only the two arrow labels listen for taps; the page label does not.
        lastTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    public void bindPage(WrapperObj<String> obj) {
        if (obj != null) {
            String str = obj.getData();
            // Null or empty text leaves the previous page label unchanged.
            if (!TextUtils.isEmpty(str)) {
                pageTv.setText(str);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hema_order_bottom_last_tv) {
            // A tap before an entry is bound or a listener is set is dropped.
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent(
                        "com.hema.waybill.last.click");
                ((WrapperObj) entry).setIntent(intent);

                selectionListener.onItemChecked(entry, true);

            }
        } else if (v.getId() == R.id.hema_order_bottom_next_tv) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent(
                        "com.hema.waybill.next.click");
                ((WrapperObj) entry).setIntent(intent);

                selectionListener.onItemChecked(entry, true);

            }
        }

    }

}
