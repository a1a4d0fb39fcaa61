/*
 * Shows a waiting batch order with a live count of the minutes left until its latest arrival time.
 * accept stores the batch and fills the labels. The countdown manager's onTick only posts a
 * message, and the handler then calls updateRemainingTime on its own thread. The view stays
 * registered with the manager while it is attached to a window, keyed by its hash code. Taps on
 * the row and on the confirm button set different intent actions on the bound entry and pass it to
 * the selection listener.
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

public class ItemHemaOderWaiting extends
        ItemLinearLayout<WrapperObj<CsBatchOrder>>
        implements View.OnClickListener, CountdownCallback {

    /**
     * Kept from the last accept so that each tick can work out the remaining time again without a
     * new bind.
     */
    private CsBatchOrder batchOrder;

    private TextView batchIdTv;
    private TextView areaTv;
    private TextView timeTv;
    private TextView packageNumTv;
    private TextView waybillNumTv;
    private Button sureBtn;

    public ItemHemaOderWaiting(Context context) {
        super(context);
    }

    public ItemHemaOderWaiting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaOderWaiting(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {

        batchIdTv = (TextView) findView(R.id.item_hema_order_waiting_batch_id_tv);
        areaTv = (TextView) findView(R.id.item_hema_order_waiting_area_tv);
        timeTv = (TextView) findView(R.id.item_hema_order_waiting_time_tv);
        packageNumTv = (TextView) findView(R.id.item_hema_order_waiting_package_num_tv);
        waybillNumTv = (TextView) findView(R.id.item_hema_order_waiting_waybill_num_tv);
        sureBtn = (Button) findView(R.id.item_hema_order_waiting_sure_btn);

        sureBtn.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void accept(final WrapperObj<CsBatchOrder> obj) {
        if (obj != null) {
            batchOrder = obj.getData();

            if (batchOrder != null) {
                batchIdTv.setText(batchOrder.getShortBatchId());
                areaTv.setText(batchOrder.getAreaName());
                // Prefixing an empty string turns the value into text, so setText receives its
                // string form.
                packageNumTv.setText("" + batchOrder.getPackageNumber());
                waybillNumTv.setText("" + batchOrder.getWaybillNum());
                updateRemainingTime();

            }

        }
    }

    @Override
    public void onClick(View v) {
        // The row tap is matched by the layout root's id; if that id differs, a row tap does
        // nothing.
        if (v.getId() == R.id.hema_batch_waiting_item_wvw) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent(
                        "com.hema.waiting.item.click");
                ((WrapperObj) entry).setIntent(intent);

                // The same entry object serves both taps; only the intent set just before this
                // call tells the listener which tap happened.
                selectionListener.onItemChecked(entry, true);

            }
        } else if (v.getId() == R.id.item_hema_order_waiting_sure_btn) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent(
                        "com.hema.waiting.sure.collect.click");
                ((WrapperObj) entry).setIntent(intent);

                selectionListener.onItemChecked(entry, true);

            }
        }

    }

    // Refreshes the remaining time on the UI thread when a countdown tick arrives
    private SafeHandler uiHandler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 111 is the code that onTick puts on its message; the handler ignores any other code.
            if (111 == msg.what) {
                updateRemainingTime();
            }
            return false;
        }
    });

    private void updateRemainingTime() {

        if ((batchOrder != null) && (batchOrder.getLastArriveTime() != null)) {
            timeTv.setVisibility(View.VISIBLE);

            long time = batchOrder.getLastArriveTime()
                    - System.currentTimeMillis();
            if (time >= 0) {
                // Integer division drops the remainder. For example, 150000 ms left shows 2
                // minutes, and anything under 60000 ms shows 0.
                timeTv.setText("剩" + (time / 60 / 1000) + "分钟");

                int queuingColor = getResources().getColor(
                        R.color.hema_queuing_name_color);
                timeTv.setTextColor(queuingColor);

            } else {
                int finishColor = getResources().getColor(
                        R.color.bar_text_color);
                timeTv.setTextColor(finishColor);
                // Negating first keeps the overdue figure positive. For example, -90000 ms shows 1
                // minute overdue in the finish color.
                timeTv.setText("超时" + ((time * -1) / 60 / 1000) + "分钟");
            }

        } else {
            // INVISIBLE instead of GONE keeps the label's space, so the row layout does not shift.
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
        // The hash code is the registration key, so every unregister call must pass the same
        // value.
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
        // Stops ticks while the view is temporarily detached; onFinishTemporaryDetach registers it
        // again.
        CountdownManager.getInstance().unregister(hashCode());
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        CountdownManager.getInstance().register(Integer.valueOf(hashCode()),
                this);
    }
}
