/*
 * Prompts the user to join a store queue. accept shows the first store's name from the wrapped
 * CsGetDeliverStatusResponse. The start button reports the bound entry to selectionListener with a
 * start-queue intent.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsGetDeliverStatusResponse;
import com.fennetor.protocol.hema.CsStore;

public class ItemHemaStartQueueView extends ItemLinearLayout<WrapperObj<CsGetDeliverStatusResponse>> implements View.OnClickListener {

    private TextView storeNameText;
    private Button startButton;

    public ItemHemaStartQueueView(Context context) {
        super(context);
    }

    public ItemHemaStartQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaStartQueueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        startButton = (Button) findView(R.id.hema_start_queue_btn);
        startButton.setOnClickListener(this);
        storeNameText = (TextView) findView(R.id.hema_start_queue_store_name_tv);
    }

    @Override
    public void accept(WrapperObj<CsGetDeliverStatusResponse> response) {
        if (response != null) {
            CsGetDeliverStatusResponse data = response.getData();
            // Null data or an empty store list leaves the store name as it was; only the first
            // store is read.
            if (data != null && data.getStores() != null && data.getStores().size() > 0) {
                CsStore store = data.getStores().get(0);
                storeNameText.setText(store.getStoreName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // entry and selectionListener come from the base class; the start-queue action is set on
        // entry, replacing any earlier action, before the listener is notified with checked true.
        if (v.getId() == R.id.hema_start_queue_btn) {
            if (entry != null && selectionListener != null) {
                Intent intent = new Intent("com.hema.start.queue.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        }
    }
}
