/*
 * Variant of the two-button confirm dialog whose title is a LinkColorTextView. accept fills the
 * title through setLinkText and fills the buttons with plain text. Cancel and confirm clicks set
 * an Intent on the stored entry and pass it to the selection listener. The same listener is also
 * given to the title view, so events raised inside the title reach the same receiver as the button
 * clicks.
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
import com.fennetor.widget.LinkColorTextView;

import unnamed.ItemCheckListener;

public class HemaNormalDialogViewWithLink extends ItemLinearLayout<NormalDiaEntry> implements View.OnClickListener {

    private LinkColorTextView titleLinkView;
    private TextView cancelView;
    private TextView sureView;

    public HemaNormalDialogViewWithLink(Context context) {
        super(context);
    }

    public HemaNormalDialogViewWithLink(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HemaNormalDialogViewWithLink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        titleLinkView=this.findView(R.id.dialog_normal_title_tv);
        cancelView= this.findView(R.id.dialog_normal_cancle_tv);
        sureView= this.findView(R.id.dialog_normal_sure_tv);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    @Override
    public void accept(NormalDiaEntry normalDiaEntry) {
        if (normalDiaEntry != null){
            String title = normalDiaEntry.getTitle3();
            // Empty strings are skipped so the layout's default text stays, and null is passed as
            // the second argument to setLinkText.
            if (!TextUtils.isEmpty(title)) titleLinkView.setLinkText(title,null);
            if (!TextUtils.isEmpty(normalDiaEntry.getMessage()))cancelView.setText(normalDiaEntry.getMessage());
            if (!TextUtils.isEmpty(normalDiaEntry.getButtonText()))sureView.setText(normalDiaEntry.getButtonText());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_normal_cancle_tv){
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

    /**
     * Must be called after inflation, because titleLinkView is assigned in initViews and is still
     * null before that, which would make the call below throw.
     */
    @Override
    public void setSelectionListener(ItemCheckListener listener) {
        super.setSelectionListener(listener);

        titleLinkView.setSelectionListener(listener);
    }
}
