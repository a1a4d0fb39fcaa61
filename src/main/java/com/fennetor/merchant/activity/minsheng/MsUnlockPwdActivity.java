/*
 * Runs the screen that unlocks a bank-account password using a phone number, a password typed on a
 * PassGuardEdit keyboard and an SMS code. When data is set up, it requests a random value. The
 * matching response stores that value and its journal number in the shared request and then
 * configures the password keyboard with it. The send-code button asks for an SMS code and starts a
 * 60-step countdown driven by CountdownManager ticks. The response to that request adds the
 * message task id to the request. Submitting fills in the rest and calls unlockAccount; if the
 * unlock fails, the keyboard is cleared and a fresh random value is requested.
 */
package com.fennetor.merchant.activity.minsheng;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.cmbc.passguard.PassGuardEdit;

import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.minsheng.OpenAccountModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCmbcAccountRequest;
import com.fennetor.protocol.CsCmbcAccountResponse;

import unnamed.CountdownCallback;
import unnamed.CountdownManager;
import unnamed.ErrorLogger;
import unnamed.ApiResponse;

public class MsUnlockPwdActivity extends ParentActivity implements CountdownCallback{


    private EditText phoneEdit;
    private PassGuardEdit passwordEdit;
    private Button sendCodeButton;
    private EditText codeEdit;
    private Button unlockButton;
    /**
     * Steps left before the send-code button is enabled again; reset to 60 on each send and
     * lowered by one per tick message.
     */
    private int countdown = 60;
    /**
     * Random value from the last keyboard-code response; it is copied into the keyboard setup when
     * setupPassGuard builds its Runnable.
     */
    private String random;
    /**
     * Built up across several responses: random and randJnlNo from the keyboard-code reply,
     * messageTaskId from the check-code reply, then phone, password output and SMS code at submit,
     * so submitting relies on the earlier replies having arrived.
     */
    private CsCmbcAccountRequest request = new CsCmbcAccountRequest();

    @Override
    protected JsonModel createModel() {
        return newAccountModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_ms_unlock_pwd);
        showTitleBar("密码解锁", true);
    }

    @Override
    protected void setupView() {
        super.setupView();
        passwordEdit = (PassGuardEdit) findViewById(R.id.editTextpassword);
        phoneEdit = (EditText) findViewById(R.id.ms_unlock_phone_num_edt);
        sendCodeButton = (Button) findViewById(R.id.ms_unlock_send_code_btn);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneEdit.getText().toString();
                if(TextUtils.isEmpty(phoneNum)) {
                    toaster.showToast("电话不能为空！");
                    return;
                }
                showDefaultLoading();
                getAccountModel().getCheckCode(CsCmbcAccountRequest.Operation.MELEGetPhoneCode, phoneNum, "P02");
                // Reset before registering, so a repeat send starts again from 60 and not from
                // whatever value is left over.
                countdown = 60;
                sendCodeButton.setEnabled(false);
                // Uses the activity's hashCode as the key; the same key is used to unregister in
                // handle and onDestroy.
                CountdownManager.getInstance().register(MsUnlockPwdActivity.this.hashCode(), MsUnlockPwdActivity.this);
            }
        });
        codeEdit = (EditText) findViewById(R.id.ms_unlock_code_edt);
        unlockButton = (Button) findViewById(R.id.ms_unlock_pwd_btn);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitUnlock();
            }
        });
    }

    private void setupPassGuard(){
        runOnUiThread(new Runnable() {

            // 随机数
            String cipherKey = random;

            // 公钥不为空时，启用公钥加密
            String publicKey = "308187028181009BF03D2FC10218A09FED2D4CFB5121E840DAF4CC0F75B06D5944C45AA0A90DBBBEE5392415F0C2BD4492C7DEF7F23ABDD31777495CF585B97D0904B355041EE440E72A4927EB71711E699635908F3A76C5456C64E0D24B1AF3E0E7311E12C880EB6EA42E2A5A2AE77A2581EBD7C3618B44E97DF9EB555EE3098AD2EC5A889001020103";

                    String publicExponent = "94BBFE900BD1E081C28C5A315C66B661B191570AB985EB9B0280DE0C490756AF242769EB671287B429E5C397FEC0DA2A8ED1287B3DA84BF8548EE15365AAD671CBC5CD148433CAC55CDBB4E7A285C43DC926197BA0E7EEBA18482E5F283337D0F080BBF43B583D00219F2450862517548BF7033927961FDD4ABB2A3C6DA39061";

            boolean numberPad = true;

            @Override
            public void run() {

                // Any keyboard already open is stopped before it is configured again, because this
                // runs again after each failed unlock.
                stopKeyboard(passwordEdit);

                if (passwordEdit != null && passwordEdit.isKeyBoardShowing()) {
                    return;
                }
                try {

                    // If configuration throws, the error is only logged and the field keeps its
                    // earlier setup.
                    applyOptions(passwordEdit);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }

            /**
             * 配置并初始化密码键盘
             */
            private void applyOptions(PassGuardEdit where) {

                where.setWatchOutside(true);

                // 设置是否显示输入后字符串
                where.setShowPassword(true);

                // 不显示符号键盘
                where.setSymbolKeyboardDisplay(false);

                where.setEncrypt(true);
                where.setButtonPress(true);

                // 设置最大长度
                where.setMaxLength(6);
                // 设置密钥输出随机因子
                where.setCipherKey(cipherKey);
                where.setInputRegex("[0-9a-zA-Z]");
                where.setMatchRegex("[0-9a-zA-Z]{6,20}");

                // 是否使用数字键盘
                where.useNumberPad(numberPad);

                // 公钥不为空时，设置公钥启用公钥加密
                if (publicKey != null && !"".equals(publicKey)) {
                    where.setPublicKey(0, publicKey, publicExponent);
                }

                where.initPassGuardKeyBoard();
                where.setFocusable(true);
            }

            /**
             * 关闭密码键盘
             */
            private void stopKeyboard(PassGuardEdit where) {
                if (where != null) {
                    where.StopPassGuardKeyBoard();
                }
            }
        });
    }


    @Override
    protected void setupData() {
        super.setupData();
        showDefaultLoading();
        // The reply is handled in onResponse under CMBC_GET_KEYBOARD_CODE, and the password
        // keyboard is configured there.
        getAccountModel().getKeyboardCode(CsCmbcAccountRequest.Operation.MELEGenerateRand);
    }


    protected OpenAccountModel getAccountModel() {
        return (OpenAccountModel) model;
    }

    protected OpenAccountModel newAccountModel() {
        return new OpenAccountModel();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ms_acc_set_unlock_tv) {
            toaster.startActivity(MsRollOutActivity.class, false);
        } else if (id == R.id.ms_acc_detail_roll_in_tv) {
            toaster.startActivity(MsRollInActivity.class, false);
        }
    }

    @Override
    public void onResponse(int action, ApiResponse actionResult, Object param) {
        super.onResponse(action, actionResult, param);
        // The loading indicator is hidden for every reply before checking which action it belongs
        // to.
        hideProgress();
        if (action == LQRequestAction.CMBC_GET_INFO.getCode()) {
            CsCmbcAccountResponse response = (CsCmbcAccountResponse) actionResult.getResult();
            if(response != null) {
            }
        } else if(action == LQRequestAction.CMBC_GET_KEYBOARD_CODE.getCode()) {
            CsCmbcAccountResponse response = (CsCmbcAccountResponse) actionResult.getResult();
            if(response != null) {
                // This must be set before setupPassGuard, because the Runnable copies random into
                // cipherKey when it is created.
                random = response.getRandom();
                request.setRandom(response.getRandom());
                request.setRandJnlNo(response.getRandJnlNo());
                setupPassGuard();
            }
        } else if (action == LQRequestAction.CMBC_GET_CHECK_CODE.getCode()){
            CsCmbcAccountResponse response = (CsCmbcAccountResponse) actionResult.getResult();
            if(response != null) {
                // The task id is kept in the request so that the later unlock call can refer to
                // the SMS that was sent.
                request.setMessageTaskId(response.getMessageTaskId());
            }
        } else if (action == LQRequestAction.CMBC_UNLOCK_ACC.getCode()){
            toaster.showToast("解锁成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the countdown registration under the same hashCode key, so no more tick messages
        // are expected for this instance.
        CountdownManager.getInstance().unregister(hashCode());
    }

    @Override
    public void onTick() {
        // 发送倒计时消息
        postMessage(111);
    }

    @Override
    public void handle(Message msg) {
        super.handle(msg);
        // 111 is the code that onTick posts. Starting at 60, the first tick shows "59s后重新获取". On
        // the 60th tick countdown reaches 0, so the registration is dropped and the button is
        // enabled again.
        if (msg.what == 111) {
            countdown--;
            if (countdown <= 0) {
                CountdownManager.getInstance().unregister(hashCode());
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setEnabled(true);
            } else {
                sendCodeButton.setText(countdown + "s后重新获取");
                sendCodeButton.setEnabled(false);
            }
        }
    }

    private void submitUnlock() {
        // Spaces are removed before the empty check, so an entry made only of spaces is rejected.
        // The send-code button checks the text as typed.
        String phoneNumber = phoneEdit.getText().toString().replaceAll(" ","");
        if(TextUtils.isEmpty(phoneNumber)) {
            toaster.showToast("电话不能为空！");
            return;
        }
        String pwd = passwordEdit.getText().toString();
        // The password is treated as missing when getOutput3() returns zero or less.
        if(passwordEdit.getOutput3() <= 0) {
            toaster.showToast("密码不能为空！");
            return;
        }
        String messageCode = codeEdit.getText().toString();
        if(TextUtils.isEmpty(messageCode)) {
            toaster.showToast("验证码不能为空！");
            return;
        }
        request.setPhoneNumber(phoneNumber);
        // What is sent is the keyboard's getOutput1() result, which was produced using the random
        // value stored earlier.
        request.setPwdResult(passwordEdit.getOutput1());
        request.setMessageCode(messageCode);
        showDefaultLoading();
        getAccountModel().unlockAccount(request);
    }

    @Override
    public void onServerError(int action, ApiResponse actionResult, Object param) {
        super.onServerError(action, actionResult, param);
        // Only unlock failures are handled here. The entered password is cleared, and a new random
        // value is requested; its reply configures the keyboard again through onResponse.
        if(action == LQRequestAction.CMBC_UNLOCK_ACC.getCode()) {
            passwordEdit.clear();
            getAccountModel().getKeyboardCode(CsCmbcAccountRequest.Operation.MELEGenerateRand);
            // The dialog appears only when the server supplied a non-empty message.
            if(!TextUtils.isEmpty(actionResult.getMessage())) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage(actionResult.getMessage())
                        .setPositiveButton(R.string.alert_dialog_ok, null).create().show();
            }

        }
    }
}
