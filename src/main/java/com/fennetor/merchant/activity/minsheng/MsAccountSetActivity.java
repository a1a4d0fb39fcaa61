/*
 * Wallet settings screen with two entries. Unlock opens the unlock screen directly. Reset first
 * asks in a dialog whether the reset request was already approved. The dialog reports its button
 * presses back through onItemChecked, which this class implements. The field kept for the dialog
 * lets that callback dismiss it.
 */
package com.fennetor.merchant.activity.minsheng;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.NormalDiaEntry;
import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.ptr.Entry;

import unnamed.DialogUtils2;
import unnamed.ItemCheckListener;

public class MsAccountSetActivity extends ParentActivity implements ItemCheckListener<Entry> {

    private TextView unlockView;
    /**
     * Holds the most recently shown reset dialog; each reset click replaces it.
     */
    private Dialog dialog;
    private TextView resetPwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_ms_account_set);
        showTitleBar("钱包设置", true);
    }


    @Override
    protected void setupView() {
        super.setupView();
        unlockView = (TextView) findViewById(R.id.ms_acc_set_unlock_tv);
        unlockView.setOnClickListener(this);


        resetPwdView = (TextView) findViewById(R.id.ms_acc_pwd_reset_tv);
        resetPwdView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ms_acc_set_unlock_tv) {
            toaster.startActivity(MsUnlockPwdActivity.class, false);
        } else if (v.getId() == R.id.ms_acc_pwd_reset_tv) {
            NormalDiaEntry entry = new NormalDiaEntry();
            entry.setTitle3("密码重置申请已通过？");
            entry.setMessage("已通过");
            entry.setButtonText("暂未通过");
            // Passing this as the listener sends the dialog's button presses to onItemChecked.
            dialog = DialogUtils2.showCenterDialog(this,
                    entry, R.layout.dialog_normal, this);
        }
    }

    /**
     * The dialog's "cancle" button, labelled "已通过", goes to the reset screen; "ok", labelled
     * "暂未通过", goes to the reset request screen. Either way the dialog is dismissed before the next
     * screen opens, and any other action is ignored.
     */
    @Override
    public void onItemChecked(Entry item, boolean checked) {
        if (item != null) {
            String action = item.getIntent().getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("com.normal.dia.cancle".equals(action)) {
                    // The isShowing check keeps the callback from dismissing a dialog that is
                    // already closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    toaster.startActivity(MsResetPwdActivity.class, false);
                } else if ("com.normal.dia.ok".equals(action)) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    toaster.startActivity(MsResetPwdRequestActivity.class, false);
                }
            }
        }
    }
}
