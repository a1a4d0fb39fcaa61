/*
 * Login screen that validates the phone and password fields, then sends either a login or a
 * forgot-password request through serviceHelper. It also shows a customer service number with a
 * dial button when the session has one. validateInput copies the field text into the phone and
 * password fields, so both request handlers call it first and then read those copies.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetor.frame.ParentActivity;
import com.framework.core.utils.DeviceUtils;
import com.framework.core.view.annotation.ViewInject;
import com.framework.core.view.annotation.event.OnClick;
import com.fennetor.merchant.R;

import java.util.HashMap;

import unnamed.AppUtils;

public class LoginActivity extends ParentActivity {

    @ViewInject(R.id.phone)
    private EditText phoneInput;

    @ViewInject(R.id.password)
    private EditText passwordInput;

    @ViewInject(R.id.servicePhone)
    private TextView servicePhoneText;
    /**
     * Empty until setupData runs; dialing uses whatever value was loaded there.
     */
    private String servicePhone = "";

    /**
     * Refreshed by each validateInput call; the click handlers send these copies, not the live
     * field text.
     */
    String phone = "";
    String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(R.layout.activity_login);
    }

    @Override
    protected void setupView() {
        showTitleBar("登录", true);
    }

    @Override
    protected void setupData() {
        servicePhone = AppUtils.getSession().getServicePhone(false);
        // When no number is stored, the service area keeps its layout visibility.
        if (!TextUtils.isEmpty(servicePhone)) {
            findViewById(R.id.servicePhoneArea).setVisibility(View.VISIBLE);
            servicePhoneText.setText(servicePhone);
        }
    }

    @OnClick(R.id.callService)
    public void doServicePhone(View view) {
        DeviceUtils.dialTo(mContext, servicePhone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                toaster.startActivity(RegisterActivity.class, false);
                break;
        }
    }

    @OnClick(R.id.btn_login)
    public void doLoginBtn(View view) {
        if (validateInput()) {
            // Only login needs a password; forgot-password goes on with the phone alone.
            if (TextUtils.isEmpty(password)) {
                toaster.showToast("密码不能为空");
            } else {
                serviceHelper.login(phone, password);
            }
        }
    }

    @OnClick(R.id.forgetPass)
    public void doForgetPassword(View view) {
        if (validateInput()) {
            serviceHelper.forgotPassword(phone);
        }
    }

    @OnClick(R.id.close)
    public void doPassEye(View view) {
        // The view's tag holds the toggle state. Any tag other than "close", including none,
        // counts as open, so a click switches to hidden.
        if ("close".equals(view.getTag())) {// 关闭状态点击打开
            view.setTag("open");
            ((ImageView) view).setImageResource(R.drawable.switch_eye_open);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Puts the cursor back at the end of the text after the input type change.
            passwordInput.setSelection(passwordInput.getText().length());
        } else {
            view.setTag("close");
            ((ImageView) view).setImageResource(R.drawable.switch_eye_close);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    private boolean validateInput() {
        phone = phoneInput.getText().toString();
        password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toaster.showToast("手机号码不能为空！");
            return false;
        } else {
            // A number passes when it is 11 characters long and starts with 1. A 10-character
            // string, or one starting with 2, shows the real-number toast. Only the first
            // character and the length are checked.
            if (!"1".equals(phone.subSequence(0, 1)) || phone.length() != 11) {
                toaster.showToast("请填写真实手机号码！");
                return false;
            }
        }
        return true;
    }

    @Override
    public void setupResponse(int taskID, int status, HashMap data) {
        // Only the password-recovery request answers here, and only on success; LoginTask handles
        // the login reply itself.
        toaster.showToast("找回密码请求已发送，请稍候!");
    }
}
