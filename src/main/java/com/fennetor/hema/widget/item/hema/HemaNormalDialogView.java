/*
 * Two-button confirm dialog bound to a NormalDiaEntry. accept copies the entry's texts into the
 * title and both buttons. A click on cancel or confirm sets an Intent on the stored entry and
 * passes that entry to the selection listener.
 */
package com.fennetor.hema.widget.item.hema;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.NormalDiaEntry;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;

public class HemaNormalDialogView extends ItemLinearLayout<NormalDiaEntry> implements View.OnClickListener {

    private TextView titleView;
    private TextView cancelView;
    private TextView sureView;

    public HemaNormalDialogView(Context context) {
        super(context);
    }

    public HemaNormalDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HemaNormalDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        titleView= this.findView(R.id.dialog_normal_title_tv);
        cancelView= this.findView(R.id.dialog_normal_cancle_tv);
        sureView= this.findView(R.id.dialog_normal_sure_tv);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    @Override
    public void accept(NormalDiaEntry normalDiaEntry) {
        if (normalDiaEntry != null){
            String title = normalDiaEntry.getTitle3();
            // Each text is set only when non-empty, so a blank field keeps the layout's text, or
            // whatever an earlier entry put there.
            if (!TextUtils.isEmpty(title)) titleView.setText(title);
            // The entry's message is shown on the cancel button, not in a separate message view.
            if (!TextUtils.isEmpty(normalDiaEntry.getMessage()))cancelView.setText(normalDiaEntry.getMessage());
            if (!TextUtils.isEmpty(normalDiaEntry.getButtonText()))sureView.setText(normalDiaEntry.getButtonText());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_normal_cancle_tv){
            // The listener always gets the same entry object with its intent replaced, so it tells
            // the two buttons apart only by the action string.
            if (entry != null && selectionListener != null){
                Intent intent = new Intent("com.normal.dia.cancle");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        }else if (v.getId() == R.id.dialog_normal_sure_tv){
            if (entry != null && selectionListener != null){
                Intent intent = new Intent("com.normal.dia.ok");
                entry.setIntent(intent);
                selectionListener.onItemChecked(entry, true);
            }
        }
    }
}
