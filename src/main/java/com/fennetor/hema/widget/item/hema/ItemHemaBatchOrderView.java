/*
 * Row view for one waybill in a batch, showing address, item count, a cancelled marker and a live
 * countdown to the latest arrival time. While attached to a window it is registered with
 * CountdownManager under its hash code. Each onTick posts message 111 to a handler whose callback
 * calls refreshTime, so the remaining or overdue minutes are recomputed against the current clock.
 * Clicks report the stored entry, with an Intent set on it, to the selection listener.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemRelativeLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsBatchWaybill;
import com.fennetor.ptr.Entry;

import unnamed.CountdownCallback;
import unnamed.CountdownManager;
import unnamed.SafeHandler;

/**
 * 一个运单对应的Item
 */
public class ItemHemaBatchOrderView extends ItemRelativeLayout<Entry> implements View.OnClickListener, CountdownCallback {
    private TextView addressView;
    private TextView timeView;
    private TextView numView;
    private View cancelledView;

    /**
     * The last bound waybill, kept so refreshTime can recompute the countdown on each tick without
     * needing the entry again.
     */
    private CsBatchWaybill waybill;
    private SafeHandler handler = new SafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 111, the one onTick sends, triggers a refresh.
            if (111==msg.what){
                refreshTime();
            }
            return false;
        }
    });

    public ItemHemaBatchOrderView(Context context) {
        super(context);
    }

    public ItemHemaBatchOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaBatchOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        addressView=this.findView(R.id.hema_batch_waybill_address_tv);
        timeView=this.findView(R.id.hema_batch_waybill_time_tv);
        numView=this.findView(R.id.hema_batch_waybill_num_tv);
        cancelledView=this.findView(R.id.hema_batch_waybill_has_cancled_vw);

        this.setOnClickListener(this);
    }

    @Override
    public void accept(Entry entry) {
        // This is an unchecked cast, so entries given to this view must be WrapperObj instances or
        // a ClassCastException follows.
        WrapperObj<CsBatchWaybill> waybillWrapperObj= (WrapperObj<CsBatchWaybill>) entry;
        bindWaybill(waybillWrapperObj);
    }


    public void bindWaybill(WrapperObj<CsBatchWaybill> waybillWrapperObj){
        if (waybillWrapperObj!=null){
            waybill=waybillWrapperObj.getData();
            if (waybill!=null) {
                addressView.setText(waybill.getReceiverAddress());
                numView.setText("共" + waybill.getSkuNum() + "件");
                // Also called at bind time, so the time is correct immediately instead of waiting
                // for the next tick.
                refreshTime();
                if (waybill.getStatus() !=null && -1 == waybill.getStatus().byteValue()){
                    cancelledView.setVisibility(VISIBLE);
                }else{
                    cancelledView.setVisibility(GONE);
                }
            }
        }
    }

    private void refreshTime(){
        if (waybill!=null&&waybill.getLatestArrvieTime()!=null){
            // Status byte -1 hides the time but keeps its space, and bindWaybill shows
            // cancelledView for the same status.
            if ( waybill.getStatus() !=null && -1 == waybill.getStatus().byteValue()){
                timeView.setVisibility(INVISIBLE);
            }else{
                timeView.setVisibility(VISIBLE);
            }

            // Integer division truncates the result. For example, 150000 ms left shows 2 minutes,
            // and 90000 ms past the deadline shows 1 minute overdue, each in its own text colour.
            long diff=waybill.getLatestArrvieTime()-System.currentTimeMillis();
            if (diff>=0){
                timeView.setText("剩"+(diff/(60 * 1000))+"分钟");
                timeView.setTextColor(this.getResources().getColor(R.color.hema_queuing_name_color));
            }else{
                timeView.setTextColor(this.getResources().getColor(R.color.bar_text_color));
                timeView.setText("超时"+(diff*-1)/(60 * 1000)+"分钟");
            }
        }else{
            // Without a waybill or an arrival time, the time view is hidden.
            timeView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The click listener is set on this view itself, so this branch runs only when this root
        // view carries the id hema_batch_waybill_vw.
        if (v.getId()==R.id.hema_batch_waybill_vw){
            if (entry!=null&&selectionListener!=null){
                Intent intent=new Intent("com.hema.batch.order.item.click");
                ((WrapperObj)entry).setIntent(intent);
                selectionListener.onItemChecked(entry,true);
            }
        }
    }

    @Override
    public void onTick() {
        Message msg=Message.obtain();
        msg.what=111;
        handler.sendMessage(msg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is keyed by hashCode so it pairs with the unregister calls below. Temporary
        // detach also unregisters, so no ticks arrive while the row is detached.
        CountdownManager.getInstance().register(this.hashCode(),this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountdownManager.getInstance().unregister(this.hashCode());
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        CountdownManager.getInstance().unregister(this.hashCode());
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        CountdownManager.getInstance().register(this.hashCode(),this);
    }
}
