/*
 * Row view for a batch. It splits the batch id across three text views, shows the area name with
 * the waybill count, and shows or hides a tag marker based on the batch status. It registers no
 * click handling.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.hema.CsBatchOrder;

/**
 * 批次 显示内容
 */
public class ItemHemaBatchContentView extends ItemLinearLayout<WrapperObj<CsBatchOrder>> {
    private TextView headIdView;
    private TextView middleIdView;
    private TextView endIdView;
    private TextView areaView;
    private View tagView;
    public ItemHemaBatchContentView(Context context) {
        super(context);
    }

    public ItemHemaBatchContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHemaBatchContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        headIdView=this.findView(R.id.item_hema_batch_detail_content_id_head_tv);
        middleIdView=this.findView(R.id.item_hema_batch_detail_content_id_middle_tv);
        endIdView=this.findView(R.id.item_hema_batch_detail_content_id_end_tv);
        areaView=this.findView(R.id.item_hema_batch_detail_content_area_tv);
        tagView=this.findView(R.id.item_hema_batch_detail_content_tag_vw);
    }

    @Override
    public void accept(WrapperObj<CsBatchOrder> batchOrderWrapperObj) {
        if (batchOrderWrapperObj!=null){
            CsBatchOrder batchOrder=batchOrderWrapperObj.getData();
            if (batchOrder!=null){
                String batchId=batchOrder.getBatchId();
                // All three parts are cleared first, so a reused row never shows pieces of a
                // previous, longer id.
                endIdView.setText("");
                middleIdView.setText("");
                headIdView.setText("");
                if (!TextUtils.isEmpty(batchId)){
                    // The split points are fixed at 4 and 10. For example, ABCD123456XY gives head
                    // ABCD, middle 123456 and end XY. A seven-character id such as ABCD123 fills
                    // only head and middle, and an id of up to four characters fills only the
                    // head.
                    if (batchId.length()>10){
                        endIdView.setText(batchId.substring(10));
                        middleIdView.setText(batchId.substring(4,10));
                        headIdView.setText(batchId.substring(0, 4));
                    }else if (batchId.length()>4){
                        middleIdView.setText(batchId.substring(4));
                        headIdView.setText(batchId.substring(0, 4));
                    }else{
                        headIdView.setText(batchId);
                    }
                }
                // String concatenation prints null if the area name or waybill count is missing.
                areaView.setText(batchOrder.getAreaName()+" 共"+batchOrder.getWaybillNum()+"单");
                // Only status byte 4 shows the tag. Any other value, or null, hides it with
                // INVISIBLE, which keeps its space in the layout.
                if (batchOrder.getStatus()!=null && 4==batchOrder.getStatus().byteValue()){
                    tagView.setVisibility(VISIBLE);
                }else{
                    tagView.setVisibility(INVISIBLE);
                }
            }
        }
    }
}
