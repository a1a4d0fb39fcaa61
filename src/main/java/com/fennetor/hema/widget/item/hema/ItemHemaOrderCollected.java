/*
 * Shows a collected batch order with its store, package and waybill counts, and a live count of
 * the minutes left until its latest arrival time. accept stores the batch, fills the labels and
 * draws the time at once. After that, onTick only posts a message, and the handler runs
 * updateCountdown on its own thread. The view stays registered with the countdown manager while it
 * is attached to a window, keyed by its hash code. The leave-to-send button and a row tap each set
 * their own intent action on the bound entry for the selection listener.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsBatchOrder;

import unnamed.CountdownCallback;
import unnamed.CountdownManager;
import unnamed.SafeHandler;

public class ItemHemaOrderCollected extends
        ItemLinearLayout<WrapperObj<CsBatchOrder>> implements
        View.OnClickListener, CountdownCallback {

    /**
     * Read again on every tick. A null wrapper leaves it unchanged, but a wrapper with null data
     * clears it and hides the time.
     */
    private CsBatchOrder batchOrder;

    private TextView tagTv;
    private TextView storeNameTv;
    private TextView packageNumTv;
    private TextView shortIdTv;
    private TextView areaTv;
    private TextView timeTv;
    private Button leaveToSendBtn;

    public ItemHemaOrderCollected(Context context) {
        super(context);
    }

    public ItemHemaOrderCollected(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public ItemHemaOrderCollected(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        leaveToSendBtn = (Button) findView(R.id.item_hema_order_collected_leave_to_send_btn);
        tagTv = (TextView) findView(R.id.item_hema_order_collected_tag_tv);
        storeNameTv = (TextView) findView(R.id.item_hema_order_collected_store_name_tv);
        packageNumTv = (TextView) findView(R.id.item_hema_order_collected_package_num_tv);
        shortIdTv = (TextView) findView(R.id.item_hema_order_collected_short_id_tv);
        areaTv = (TextView) findView(R.id.item_hema_order_collected_area_tv);
        timeTv = (TextView) findView(R.id.item_hema_order_collected_time_tv);

        leaveToSendBtn.setOnClickListener(this);
        // The row root listens too, so taps outside the button reach onClick with the root's id.
        setOnClickListener(this);
    }

    @Override
    public void accept(final WrapperObj<CsBatchOrder> obj) {
        if (obj != null) {
            batchOrder = obj.getData();

            if (batchOrder != null) {
                shortIdTv.setText("x " + batchOrder.getShortBatchId());
                areaTv.setText(batchOrder.getAreaName());
                storeNameTv.setText(batchOrder.getSotreName());
                // String concatenation turns the count into text. For example, 3 packages show 3
                // followed by the box unit.
                packageNumTv.setText(batchOrder.getPackageNumber() + "箱");
                tagTv.setText("1批次 共" + batchOrder.getWaybillNum() + "单");
                leaveToSendBtn.setText("离站配送 (" + batchOrder.getPackageNumber()
                        + "箱)");
                // Draws the time straight away instead of waiting for the first tick.
                updateCountdown();
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_hema_order_collected_leave_to_send_btn) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent(
                        "com.hema.collected.leave.to.send.click");
                ((WrapperObj) entry).setIntent(intent);

                selectionListener.onItemChecked(entry, true);

            }
        } else if (v.getId() == R.id.item_hema_order_collected_vw) {
            // This branch runs only if the layout root carries this id.
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent(
                        "com.hema.collected.item.click");
                ((WrapperObj) entry).setIntent(intent);

                selectionListener.onItemChecked(entry, true);

            }
        }
    }

    // Refreshes the countdown on the UI thread when a tick arrives
    private SafeHandler uiHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 111 is the code that onTick puts on its message; the handler ignores any other code.
            if (111 == msg.what) {
                updateCountdown();
            }
            return false;
        }
    });

    private void updateCountdown() {

        if ((batchOrder != null) && (batchOrder.getLastArriveTime() != null)) {
            timeTv.setVisibility(View.VISIBLE);

            long time = batchOrder.getLastArriveTime()
                    - System.currentTimeMillis();
            if (time >= 0) {
                // Integer division drops the remainder. For example, 119999 ms left shows 1
                // minute, and under 60000 ms shows 0.
                timeTv.setText("剩" + (time / 60 / 1000) + "分钟");

                int queuingColor = getResources().getColor(
                        R.color.hema_queuing_name_color);
                timeTv.setTextColor(queuingColor);

            } else {
                int finishColor = getResources().getColor(
                        R.color.bar_text_color);
                timeTv.setTextColor(finishColor);
                // Negating first keeps the overdue figure positive. For example, -180000 ms shows
                // 3 minutes overdue in the finish color.
                timeTv.setText("超时" + ((time * -1) / 60 / 1000) + "分钟");
            }

        } else {
            // INVISIBLE keeps the label's space, so the row does not shift when no time is known.
            timeTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTick() {
        Message msg = Message.obtain();
        msg.what = 111;
        uiHandler.sendMessage(msg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hash code is the key, so the unregister calls must pass the same value.
        CountdownManager.getInstance().register(Integer.valueOf(hashCode()),
                this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountdownManager.getInstance().unregister(hashCode());
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // Stops ticks during a temporary detach; onFinishTemporaryDetach registers the view again.
        CountdownManager.getInstance().unregister(hashCode());
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        CountdownManager.getInstance().register(Integer.valueOf(hashCode()),
                this);
    }

}
