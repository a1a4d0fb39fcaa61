/*
 * Displays queue status from a CsGetDeliverStatusResponse. accept keeps the response and its first
 * store in fields and fills the store name, queue number, formatted update time and the name of
 * whoever is ahead. The leave button reports the bound entry to selectionListener with a
 * leave-queue intent.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsGetDeliverStatusResponse;
import com.fennetor.protocol.hema.CsStore;

import unnamed.DateFormatUtil;

public class ItemHemaQueuingView extends ItemLinearLayout<WrapperObj<CsGetDeliverStatusResponse>> implements View.OnClickListener {

    /**
     * Both are set in accept and read only within accept here.
     */
    private CsGetDeliverStatusResponse response;
    private CsStore store;
    private TextView storeNameText;
    private TextView queueNumText;
    private TextView updateTimeText;
    private TextView frontText;
    private Button leaveButton;
    private LinearLayout frontLayout;

    public ItemHemaQueuingView(Context context) {
        super(context);
    }

    public ItemHemaQueuingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaQueuingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        leaveButton = (Button) findView(R.id.hema_queuing_leave_btn);
        leaveButton.setOnClickListener(this);
        storeNameText = (TextView) findView(R.id.hema_queuing_store_name_tv);
        updateTimeText = (TextView) findView(R.id.hema_queuing_update_time_tv);
        queueNumText = (TextView) findView(R.id.hema_queuing_num_tv);
        frontText = (TextView) findView(R.id.hema_queuing_front_tv);
        frontLayout = (LinearLayout) findView(R.id.hema_queuing_front_ll);
    }

    @Override
    public void accept(WrapperObj<CsGetDeliverStatusResponse> response) {
        if (response != null) {
            this.response = response.getData();
            if (this.response != null) {
                // Only the first store is used; with no stores the name view and the store field
                // keep their previous values.
                if (this.response.getStores() != null && this.response.getStores().size() > 0) {
                    store = this.response.getStores().get(0);
                    storeNameText.setText(store.getStoreName());
                }
                // Concatenating with an empty string turns the number into text, so setText does
                // not take an int as a string resource id.
                queueNumText.setText("" + this.response.getPaiduiNum());
                // The update time is unboxed with longValue, so it must be non-null;
                // DateFormatUtil formats it and the result is inserted into the hema_update_time
                // template.
                updateTimeText.setText(String.format(getContext().getString(R.string.hema_update_time),
                        DateFormatUtil.formatTime(this.response.getUpdateTime().longValue())));
                // The row naming whoever is ahead shows only when that name is non-empty;
                // otherwise the whole layout is hidden.
                if (!TextUtils.isEmpty(this.response.getPreviousDeliverName())) {
                    frontLayout.setVisibility(View.VISIBLE);
                    frontText.setText(this.response.getPreviousDeliverName());
                } else {
                    frontLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Reuses the bound entry and sets the leave-queue action on it before notifying the
        // listener with checked true.
        if (v.getId() == R.id.hema_queuing_leave_btn) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent("com.hema.leave.queue.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        }
    }
}
