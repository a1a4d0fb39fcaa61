/*
 * Shows the tip text passed in the "key_tip" argument, with a single button that only dismisses
 * the dialog.
 */
package com.welrotra.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennetor.merchant.R;
import com.othershe.nicedialog.BaseNiceDialog;

import com.othershe.nicedialog.ViewHolder;

public class OrderReceivingTipDialog extends BaseNiceDialog implements View.OnClickListener {
    private TextView tipView;
    private Button confirmButton;

    // layout of the dialog
    @Override
    public int intLayoutId() {
        return R.layout.dialog_order_receiving_tip;
    }

    public void initViews(View rootView) {
        tipView = (TextView) rootView.findViewById(R.id.tv_order_tip);
        confirmButton = (Button) rootView.findViewById(R.id.btn);
        confirmButton.setOnClickListener(this);
    }

    // binds the dialog's views
    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        // Allows the dialog to be cancelled by touching outside it, in addition to the button.
        dialog.setOutCancel(true);
        Bundle bundle = getArguments();
        String tip = bundle.getString("key_tip");
        // The views must be bound before setText, since tipView is only assigned in initViews.
        initViews(holder.getConvertView());
        tipView.setText(tip);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn:
                dismiss();
                break;
            default:
                break;
        }
    }

}
