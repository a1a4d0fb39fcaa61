/*
 * Action bar at the bottom of an order detail screen, with hold, reject and deliver buttons.
 * accept writes the count from the integer wrapper into the deliver label. Each tap sets its own
 * intent action on the bound entry and passes it to the selection listener, so one listener
 * callback serves all three buttons.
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

public class ItemHemaOrderBottomSendingView extends
        ItemLinearLayout<WrapperObj<Integer>> implements View.OnClickListener {

    /**
     * Hold and reject are kept as plain views because only their clicks are used; the finish label
     * is a TextView because its text changes.
     */
    private View holdView;
    private View rejectView;
    private TextView finishTv;

    @Override
    protected void initViews() {
        holdView = findView(R.id.hema_order_detail_hold_tv);
        rejectView = findView(R.id.hema_order_detail_reject_tv);
        finishTv = (TextView) findView(R.id.hema_order_detail_finish_tv);

        rejectView.setOnClickListener(this);
        finishTv.setOnClickListener(this);
        holdView.setOnClickListener(this);
    }

    @Override
    public void accept(WrapperObj<Integer> obj) {
        if (obj != null) {
            Integer toSend = obj.getData();
            // For example, a count of 3 shows as the deliver label followed by (3). A null count
            // shows the word null inside the brackets.
            finishTv.setText("妥投 (" + toSend + ")");
        }
    }

    public ItemHemaOrderBottomSendingView(Context context) {
        super(context);
    }

    public ItemHemaOrderBottomSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ItemHemaOrderBottomSendingView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hema_order_detail_reject_tv) {
            // Each branch matches one button id and differs only in the intent action it sets.
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent(
                        "com.hema.order.detail.reject.item.click");
                ((WrapperObj) entry).setIntent(intent);

                // The listener receives the bound entry itself, now carrying the reject action.
                selectionListener.onItemChecked(entry, true);

            }
        } else if (v.getId() == R.id.hema_order_detail_hold_tv) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent(
                        "com.hema.order.detail.hold.item.click");
                ((WrapperObj) entry).setIntent(intent);

                selectionListener.onItemChecked(entry, true);

            }
        } else if (v.getId() == R.id.hema_order_detail_finish_tv) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent(
                        "com.hema.order.detail.finish.item.click");
                ((WrapperObj) entry).setIntent(intent);

                selectionListener.onItemChecked(entry, true);

            }
        }
    }
}
