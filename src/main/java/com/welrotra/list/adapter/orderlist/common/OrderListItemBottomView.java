/*
 * Shows a countdown on the btn2 button of an order list row until the order can be accepted, then
 * shows a fixed label. The view is registered with the default EventBus only while it is attached
 * to a window. Each LongWrapper event posted there calls onTimeChange on the main thread.
 * setmOrder supplies the order that onTimeChange reads, and the button changes only when the next
 * event arrives.
 */
package com.welrotra.list.adapter.orderlist.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fennetor.merchant.R;
import com.fennetor.protocol.CsOrder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.AppUtils;
import unnamed.ValueHolders;

public class OrderListItemBottomView extends LinearLayout {

    /**
     * Set by setmOrder. While it is null, onTimeChange changes nothing.
     */
    private CsOrder order;

    public OrderListItemBottomView(Context context) {
        super(context);
    }

    public OrderListItemBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderListItemBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pairs with the unregister in onDetachedFromWindow, so the view receives ticks only while it
     * is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Unregisters here and re-registers in onFinishTemporaryDetach, so the subscriber stays
     * registered at most once across a temporary detach.
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        EventBus.getDefault().register(this);
    }

    /**
     * The event's value is never read. Each event only triggers a refresh against the system
     * clock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(ValueHolders.LongWrapper time){
        // Passes only when order is non-null, its customer-deliver flag is null or false,
        // isType121Order is false and its status is 0. Otherwise the button is left untouched.
        if ((order == null || order.getIsCustomerDeliverOrder() == null || order.getIsCustomerDeliverOrder() == false)
                && order != null && !AppUtils.isType121Order(order) && order.getStatus().byteValue() == 0) {
            findViewById(R.id.fl_btn2).setVisibility(VISIBLE);
            Button bbb = (Button) findViewById(R.id.btn2);
            long now = System.currentTimeMillis();
            // With no accept time, or less than one second left, the code falls to the plain
            // label, so the countdown never shows 00:00.
            if (order.getEnableAcceptOrderTime() != null && order.getEnableAcceptOrderTime() - now >= 1000) {
                // With 3725000 ms left, s=3725 gives h=1, m=2 and s=5, so the text is "1:02:05"
                // plus the suffix. Hours appear only when nonzero and are not zero-padded.
                long s = (order.getEnableAcceptOrderTime() - now) / 1000;
                long h = s / 3600;
                long m = s % 3600 / 60;
                s = s % 60;
                StringBuffer stringBuffer = new StringBuffer();
                if (h > 0) {
                    stringBuffer.append(h + ":");
                }

                if (m < 10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(m + ":");
                if (s < 10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(s);
                stringBuffer.append(" 后可抢");
                bbb.setText(stringBuffer);

                bbb.setBackgroundResource(R.drawable.btn_enable_bg);
            } else {
                bbb.setBackgroundResource(R.drawable.btn_default);
                bbb.setText("抢单");
            }
        }
    }

    public void setmOrder(CsOrder mOrder) {
        this.order = mOrder;
    }
}
