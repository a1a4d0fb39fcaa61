/*
 * Dialog offering three choices: receive yourself, let others receive, or cancel. It shows no
 * entry data, so accept is empty. Each click sets an Intent naming the choice on the stored entry
 * and passes the entry to the selection listener.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.fennetor.hema.widget.item.ItemRelativeLayout;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

/**
 *  自己收货或者 让别人收货
 */
public class HemaSelectReceiveTypeView extends ItemRelativeLayout<Entry> implements View.OnClickListener {
    /**
     * These are held as plain View because only their click events are used.
     */
    private View bySelfView;
    private View byOthersView;
    private View cancelView;
    @Override
    protected void initViews() {
        cancelView=this.findView(R.id.hema_receive_type_cancle_tv);
        bySelfView=this.findView(R.id.hema_receive_byself_tv);
        byOthersView=this.findView(R.id.hema_receive_by_others_tv);
        bySelfView.setOnClickListener(this);
        byOthersView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

    }

    @Override
    public void accept(Entry s) {

    }

    public HemaSelectReceiveTypeView(Context context) {
        super(context);
    }

    public HemaSelectReceiveTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HemaSelectReceiveTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.hema_receive_type_cancle_tv){
            // Nothing is reported unless setEntry got a non-null entry and a listener was set. The
            // receiver tells the three choices apart by the Intent action alone.
            if (entry!=null&&selectionListener!=null){
                Intent intent=new Intent("com.hema.dia.select.type.cancle.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry,true);
            }
        }else if (v.getId()==R.id.hema_receive_byself_tv){
            if (entry!=null&&selectionListener!=null){
                Intent intent=new Intent("com.hema.dia.select.type.self.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry,true);
            }
        }else if (v.getId()==R.id.hema_receive_by_others_tv){
            if (entry!=null&&selectionListener!=null){
                Intent intent=new Intent("com.hema.dia.select.type.others.click");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry,true);
            }
        }
    }
}
