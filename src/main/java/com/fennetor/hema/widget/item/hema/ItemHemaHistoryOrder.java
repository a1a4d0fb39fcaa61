/*
 * Row view for a finished waybill in the history list. It shows the status name, address and item
 * count, and picks the time label and status colour from the status byte. Clicks set an Intent on
 * the stored entry and pass the entry to the selection listener.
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
import com.fennetor.protocol.hema.CsBatchWaybill;

import unnamed.DateFormatUtil;

/**
 * 历史运单对应的Item
 */
public class ItemHemaHistoryOrder extends ItemLinearLayout<WrapperObj<CsBatchWaybill>> implements View.OnClickListener {
    private TextView timeView;
    private TextView statusView;
    private TextView addressView;
    private TextView numView;
    public ItemHemaHistoryOrder(Context context) {
        super(context);
    }

    public ItemHemaHistoryOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaHistoryOrder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        this.timeView=this.findView(R.id.item_hema_his_send_order_time_tv);
        this.statusView=this.findView(R.id.item_hema_his_send_order_status_tv);
        this.addressView=this.findView(R.id.item_hema_his_send_order_address_tv);
        this.numView=this.findView(R.id.item_hema_his_send_order_num_tv);
        // The whole row is the click target, so onClick below sees this view's own id.
        this.setOnClickListener(this);
    }

    @Override
    public void accept(WrapperObj<CsBatchWaybill> waybillWrapperObj) {
        if (waybillWrapperObj!=null){
            CsBatchWaybill waybill=waybillWrapperObj.getData();
            if (waybill!=null){
                statusView.setText(waybill.getStatusName());
                addressView.setText(waybill.getReceiverAddress());
                numView.setText("共"+waybill.getSkuNum()+"件");
                // Status -1 shows the cancel time and 8 shows the reject time, both with a red
                // status colour. Any other value, including null, shows the done time with the
                // done colour.
                if (waybill.getStatus()!=null && -1 == waybill.getStatus().byteValue()){
                    // When the matching timestamp is null, timeView keeps whatever text it already
                    // had.
                    if (waybill.getCancelTime()!=null){
                        timeView.setText(DateFormatUtil.formatMinute(waybill.getCancelTime())+"取消");
                    }
                    statusView.setTextColor(this.getResources().getColor(R.color.reject_red_color));
                }else if (waybill.getStatus()!=null&& 8 == waybill.getStatus().byteValue()){
                    if (waybill.getRejectTime()!=null){
                        timeView.setText(DateFormatUtil.formatMinute(waybill.getRejectTime())+"拒收");
                    }
                    statusView.setTextColor(this.getResources().getColor(R.color.reject_red_color));
                }else{
                    statusView.setTextColor(this.getResources().getColor(R.color.hema_order_status_done_tc));
                    if (waybill.getDoneTime()!=null){
                        timeView.setText(DateFormatUtil.formatMinute(waybill.getDoneTime())+"送达");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This runs only when the root view carries the id hema_history_order_vw. The entry is
        // cast to WrapperObj to set its intent before it is passed on.
        if (v.getId()==R.id.hema_history_order_vw){
            if (entry!=null&&selectionListener!=null){
                Intent intent=new Intent("com.hema.history.order.item.click");
                ((WrapperObj)entry).setIntent(intent);
                selectionListener.onItemChecked(entry,true);
            }
        }
    }
}
