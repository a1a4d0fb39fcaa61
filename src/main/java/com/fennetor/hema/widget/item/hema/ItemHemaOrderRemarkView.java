/*
 * Shows a single order remark: initViews finds the remark TextView and accept writes the wrapped
 * string into it.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;

public class ItemHemaOrderRemarkView extends ItemLinearLayout<WrapperObj<String>> {

    private TextView remarkText;

    public ItemHemaOrderRemarkView(Context context) {
        super(context);
    }

    public ItemHemaOrderRemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaOrderRemarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        remarkText = (TextView) findView(R.id.item_hema_order_remark_tv);
    }

    @Override
    public void accept(WrapperObj<String> entry) {
        // A null entry leaves the previous remark shown; null data is passed to setText as is.
        if (entry != null) {
            remarkText.setText(entry.getData());
        }
    }
}
