/*
 * Registration screen: it checks the phone number, asks the server for an SMS or voice
 * verification code, validates the password and the terms checkbox, and then submits the
 * registration through serviceHelper. Server replies come back through setupResponse and are
 * handled by mode: mode 4 (SMS sent) starts the resend countdown, and mode 5 (registered) stores
 * the returned user and token, starts sync tasks and moves on to the home screen. Each request
 * first calls readAndCheckPhoneNumber, which also refreshes loginName. countdownSeconds is shared
 * by the send-code handler, the countdown thread and the UI-thread runnables it posts.
 */
package com.fennetor.merchant.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.framework.core.base.Controller;
import com.framework.core.view.annotation.ViewInject;
import com.framework.core.view.annotation.event.OnClick;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.ErrorLogger;
import unnamed.StorageManager;
import unnamed.SyncConfigTask;
import unnamed.SyncUserTask;

public class RegisterActivity extends ParentActivity {

    @ViewInject(R.id.phone)
    private EditText phoneEdit;

    @ViewInject(R.id.checkCode)
    private EditText checkCodeEdit;

    @ViewInject(R.id.sendCheckCode)
    private TextView sendCheckCodeView;

    @ViewInject(R.id.password)
    private EditText passwordEdit;

    @ViewInject(R.id.check)
    private CheckBox agreementCheck;

    /**
     * Refilled from the phone field by readAndCheckPhoneNumber() before every request, so requests always
     * carry the number shown at that moment.
     */
    private String loginName = "";

    /**
     * Seconds left before another code can be requested. The send handler resets it to 60. The
     * posted runnable decrements it on the UI thread once per tick, so the first tick shows
     * "重新发送(59)". The countdown thread reads it to decide when to stop.
     */
    private int countdownSeconds = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_register);
        TextView vourceVerify = (TextView) findViewById(R.id.voiceVerify);
        // Draws the voice-verification label underlined so it reads as a link.
        vourceVerify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void setupView() {
        // The right-hand title button ("登录") reaches onClick as btn_right.
        showTitleBarWithButton("注册", "登录", false);
        disableSwipeBack();
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_right:
                toaster.startActivity(LoginActivity.class, false);
                break;
        }
    }

    @Override
    public void setupResponse(int mode, int code, HashMap table) {
        // Modes 3 and 4 use only the mode. The code and table arguments matter only for mode 5.
        if (mode == 3) {
            toaster.showToast("电话拨打中，请稍后");
        } else if (mode == 4) {
            toaster.showToast("验证码已发送");
            // The countdown starts only when the server confirms the SMS was sent, not when the
            // button is tapped.
            startCountdown();
        } else if (mode == 5) {
            toaster.showToast("注册成功");
            // respUser can be null when a success response has no DELIVER_USER entry; later uses
            // check it first.
            DeliverUser respUser = (DeliverUser) table.get("DELIVER_USER");
            // The session, local storage, app config and application object are updated only when
            // the response carries a user.
            if (respUser != null) {
                Log.e("TAG", "注册成功，respUser != null");
                AppUtils.getSession().setUser(respUser);
                StorageManager.saveDeliverUser();
                AppConfig.getInstance().setUserId(new Long(respUser.getId().intValue()));
                FenneTorApp.getInstance().setUserId(respUser.getId().intValue());
            } else {
                Log.e("TAG", "注册成功，respUser == null");
            }
            String accessToken = (String) table.get("ACCESS_TOKEN");
            if (accessToken != null) {
                // The token is stored under "accessToken" in the "base_sp" preferences, through
                // two StorageManager calls, and in AppConfig. commit() writes the preferences
                // synchronously before the next line runs.
                SharedPreferences.Editor editor = getSharedPreferences("base_sp", MODE_PRIVATE).edit();
                editor.putString("accessToken", accessToken);
                editor.commit();
                StorageManager.saveString("ACCESS_TOKEN", accessToken);
                StorageManager.saveAccessToken(accessToken);

                AppConfig.getInstance().setAccessToken(accessToken);
            }

            String clientId = StorageManager.loadString("client_id");
            // A user sync is started only when the response had a user and a client id was stored
            // earlier. Either one missing skips it.
            if (respUser != null && !TextUtils.isEmpty(clientId)) {
                DeliverUser user = new DeliverUser();
                user.setId(respUser.getId());
                user.setClientId(clientId);
                SyncUserTask task = new SyncUserTask();
                task.execute(user);
            }
            // The config sync runs only when AppUtils reports a current deliver user.
            if (AppUtils.getDeliverUser() != null) {
                SyncConfigTask syncConfigTask = new SyncConfigTask(this);
                syncConfigTask.execute();
            }

            // Closes the login screen and this screen through Controller before opening home.
            Controller.getInstance().finishActivity(LoginActivity.class);
            Controller.getInstance().finishActivity(RegisterActivity.class);
            toaster.startActivity(HomeActivity.class, true);
        }

    }

    @OnClick(R.id.completeBtn)
    public void doCompleteBtn(View view) {
        // Checks run in a fixed order and stop at the first failure, each with its own toast:
        // phone, empty password, empty code, length of at least 6, allowed characters, agreement.
        // Example: a filled code with password "abc12" stops at the length check.
        if (readAndCheckPhoneNumber()) {
            // 密码验证
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                toaster.showToast("密码不能为空");
            } else {
                // 验证码必填
                String checkCode = checkCodeEdit.getText().toString();
                if (TextUtils.isEmpty(checkCode)) {
                    toaster.showToast("验证码不能为空");
                    // 不少于6位
                } else if (password.length() < 6) {
                    toaster.showToast("请输入6位以上密码");
                    // 仅支持字母、数字和_
                } else if (!isValidPassword(password)) {
                    toaster.showToast("密码仅支持字母和数字和下划线");
                    // 同意条款
                } else if (!agreementCheck.isChecked()) {
                    toaster.showToast("请阅读并同意速达条款和协议");
                } else {

                    DeliverUser deliverUser = new DeliverUser();
                    deliverUser.setLoginName(loginName);
                    deliverUser.setPassword(password);
                    // The request carries only the login name and password on the user object. The
                    // verification code goes as a separate argument.
                    serviceHelper.register(deliverUser, checkCode, null);
                }
            }
        }
    }

    private boolean isValidPassword(String pwd) {
        // The whole string must be one or more letters, digits or underscores. "pass_01" passes,
        // "pass-01" fails.
        return pwd == null ? false : pwd.matches("[A-Za-z0-9_]+");
    }

    @OnClick(R.id.sendCheckCode)
    public void dosendCheckCodeBtn(View view) {
        if (readAndCheckPhoneNumber()) {
            // The count is reset before the request, so the next confirmed send counts down from
            // 60 again.
            countdownSeconds = 60;
            serviceHelper.sendSmsVerifyCode(loginName);
        }
    }

    @OnClick(R.id.voiceVerify)
    public void doVoiceVerify(View view) {
        if (readAndCheckPhoneNumber()) {
            // Both voice-verification views send the same voice-code request for the current
            // number.
            serviceHelper.sendVoiceVerifyCode(loginName);
        }
    }

    @OnClick(R.id.voiceVerifyTv)
    public void doVoiceVerifyTv(View view) {
        if (readAndCheckPhoneNumber()) {
            serviceHelper.sendVoiceVerifyCode(loginName);
        }
    }


    @OnClick(R.id.agreement)
    public void doAgreement(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("WEB_URL", "http://www.courier-app.example/deliver_term");
        intent.putExtra("TITLE", getString(R.string.terms));
        intent.putExtra("FLAG", false);
        startActivity(intent);
    }


    // 校验手机号：非空、以1开头且为11位
    private boolean readAndCheckPhoneNumber() {
        // loginName is overwritten on every call, even when the check fails. A valid number is
        // exactly 11 characters and starts with "1". "123" fails on length, and an 11-character
        // string starting with "2" fails on the first character.
        loginName = phoneEdit.getText().toString();
        boolean result = true;
        if (TextUtils.isEmpty(loginName)) {
            result = false;
            toaster.showToast("手机号码不能为空");
        } else if (!loginName.subSequence(0, 1).equals("1") || loginName.length() != 11) {
            result = false;
            toaster.showToast("请填写真实手机号码");
        }
        return result;
    }

    private void startCountdown() {
        // Background ticker: it sleeps one second and then posts the label update to the UI
        // thread. It tests the count right after posting, before the runnable may have run, so it
        // normally makes one more pass after the label shows "(0)". That extra pass's runnable
        // restores "重新发送" and re-enables the button.
        new Thread() {
            public void run() {
                try {
                    while (true) {
                        sleep(1000);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (countdownSeconds > 0) {
                                    sendCheckCodeView.setEnabled(false);
                                    sendCheckCodeView.setText("重新发送(" + (--countdownSeconds) + ")");
                                } else {
                                    sendCheckCodeView.setText("重新发送");
                                    sendCheckCodeView.setEnabled(true);
                                }
                            }
                        });
                        if (countdownSeconds <= 0) {
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }
            }
        }.start();
    }


}
