/*
 * Dialog body with force, continue and close buttons. Each click sets an Intent on the stored
 * entry, with an action that names the button, and passes the entry to the selection listener,
 * which decides what each choice does. There is no data to show, so accept is empty, but setEntry
 * must still receive a non-null entry or clicks report nothing.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

/**
 * 一些跟拣货相关对话框的UI显示和点击
 */
public class HemaForceDoneDialogView extends ItemLinearLayout<Entry> implements View.OnClickListener {
    private TextView forceButton;
    private TextView continueButton;
    private TextView closeButton;

    public HemaForceDoneDialogView(Context context) {
        super(context);
    }

    public HemaForceDoneDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HemaForceDoneDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // All three ids must exist in the inflated layout, because a missing one leaves its field
        // null and the setOnClickListener calls below would throw.
        forceButton=this.findView(R.id.hema_force_done_force_tv);
        continueButton=this.findView(R.id.hema_force_done_continue_tv);
        closeButton=this.findView(R.id.hema_force_done_close_tv);
        forceButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void accept(Entry entry) {
    }

    @Override
    public void onClick(View v){
        // All three branches do the same work with a different action string, and nothing happens
        // until both an entry and a listener are set.
        if (v.getId()==R.id.hema_force_done_force_tv){
            if (entry!=null&&selectionListener!=null){
                Intent intent=new Intent("com.hema.force.dia.force");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry,true);
            }

        }else if (v.getId()==R.id.hema_force_done_continue_tv){
            if (entry!=null&&selectionListener!=null){
                Intent intent=new Intent("com.hema.force.dia.continue");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry,true);
            }
        }else if (v.getId()==R.id.hema_force_done_close_tv){
            if (entry!=null&&selectionListener!=null){
                Intent intent=new Intent("com.hema.force.dia.close");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        }
    }
}
