/*
 * Builds a small form in code: an optional tip text, a field for the SMS code, and two buttons
 * that drive the two-step passport flow through serviceHelper. The send button only asks the
 * server for a code, and the submit button sends the typed code. Replies come back to
 * setupResponse, keyed by request number. On the reply to the submit request, the cached rider
 * record is flagged and saved before the screen closes.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.StorageManager;

/**
 * 开通民生银行通行证：先获取短信验证码（CmbcGetSms，请求 48），再凭验证码开通（CmbcCreatUser，请求 49）。
 * 开通成功后把骑士资料里的 cmbcPassport 记为 1。
 */
public class CmbcPassportActivity extends ParentActivity {

    private EditText codeEdit;
    private Button sendCodeButton;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("开通民生通行证", true);
    }

    @Override
    protected void setupView() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtils.dpToPx(this, 16);
        content.setPadding(padding, padding, padding, padding);

        // The tip comes from the cached rider record. When it is null or empty no text view is
        // added, so the code field becomes the first child.
        String tip = AppUtils.getDeliverUser().getCmbcPassportText();
        if (!TextUtils.isEmpty(tip)) {
            TextView tipView = new TextView(this);
            tipView.setText(tip);
            content.addView(tipView);
        }

        codeEdit = new EditText(this);
        codeEdit.setHint("请输入短信验证码");
        content.addView(codeEdit);

        sendCodeButton = new Button(this);
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setOnClickListener(this);
        content.addView(sendCodeButton);

        submitButton = new Button(this);
        submitButton.setText("开通");
        submitButton.setOnClickListener(this);
        content.addView(submitButton);

        ((FrameLayout) findViewById(R.id.content_frame)).addView(content);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons use this activity as their listener, so they are told apart by identity.
        // Clicks on any other view get only the base handling.
        if (v == sendCodeButton) {
            serviceHelper.getCmbcSms();
        } else if (v == submitButton) {
            String code = codeEdit.getText().toString().trim();
            // The code is trimmed first, so input made only of spaces is refused here and no
            // request is sent.
            if (TextUtils.isEmpty(code)) {
                toaster.showToast("请输入短信验证码");
                return;
            }
            serviceHelper.createCmbcUser(code);
        }
    }

    @Override
    public void setupResponse(int what, int resultType, HashMap mapControl) {
        // Only the request number is checked; resultType and mapControl are not read in this
        // method.
        if (what == 48) {
            toaster.showToast("验证码已发送");
        } else if (what == 49) {
            DeliverUser deliverUser = AppUtils.getDeliverUser();
            // The flag is set on the cached record and then written by StorageManager, so the
            // change outlives this screen once finish() closes it.
            deliverUser.setCmbcPassport((byte) 1);
            StorageManager.saveDeliverUser();
            toaster.showToast("开通成功");
            finish();
        }
    }
}
