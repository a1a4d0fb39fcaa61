/*
 * A screen for moving money out. It shows the linked card, the account with its total assets and
 * an optional notice, takes an amount and a PassGuardEdit password, and submits through
 * OpenAccountModel.bankRouterOutTransfer. setupData requests a keyboard random and journal number,
 * and onResume requests account info. onResponse saves the random for the keyboard and the card
 * number for the transfer. The submit step depends on both responses, since it sends the card
 * number, random and journal number with the encrypted password output. A failed redeem clears the
 * password and requests a new random, and a successful one closes the screen.
 */
package com.fennetor.merchant.activity.minsheng;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cmbc.passguard.PassGuardEdit;

import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.minsheng.OpenAccountModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCmbcAccountRequest;
import com.fennetor.protocol.CsCmbcAccountResponse;

import unnamed.ErrorLogger;
import unnamed.ApiResponse;

public class MsRollOutActivity extends ParentActivity {

    private TextView accountText;
    private TextView totalAssetsText;
    private TextView cardText;
    private TextView bankText;

    private EditText moneyInput;
    private Button submitButton;
    private PassGuardEdit passwordInput;
    private TextView noticeText;

    /**
     * Saved from the keyboard-code response and sent with the transfer; keyboardRandom also
     * becomes the keyboard's cipher key.
     */
    private String keyboardRandom;
    private String keyboardJnlNo;
    /**
     * Taken from the account-info response; it is both shown and used as the transfer's card
     * argument.
     */
    private String bankCardNo;

    @Override
    protected JsonModel createModel() {
        // getAccountModel casts the model to OpenAccountModel, so newAccountModel must keep
        // returning that type.
        return newAccountModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_ms_account_roll_out);
        showTitleBar("资金转出", true);
    }

    @Override
    protected void setupView() {
        super.setupView();
        this.accountText = (TextView) this.findViewById(R.id.ms_roll_out_acc_tv);
        this.totalAssetsText = (TextView) this.findViewById(R.id.ms_roll_out_acc_money_tv);
        this.cardText = (TextView) this.findViewById(R.id.ms_roll_out_card_tv);
        this.bankText = (TextView) this.findViewById(R.id.ms_roll_out_bank_tv);
        this.moneyInput = (EditText) this.findViewById(R.id.ms_roll_out_money_edt);
        this.submitButton = (Button) this.findViewById(R.id.ms_roll_out_btn);
        this.submitButton.setOnClickListener(this);
        this.passwordInput = (PassGuardEdit) this.findViewById(R.id.editTextpassword);
        this.noticeText = (TextView) this.findViewById(R.id.ms_roll_out_notice_tv);
    }

    @Override
    protected void setupData() {
        super.setupData();
        showLoading();
        // The reply lands in the CMBC_GET_KEYBOARD_CODE branch of onResponse, which saves the
        // values and sets up the keyboard.
        this.getAccountModel().getKeyboardCode(CsCmbcAccountRequest.Operation.MELEGenerateRand);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
        // Repeated on each resume, so the balance and notice are reloaded whenever the screen
        // comes back.
        this.getAccountModel().getInfo(CsCmbcAccountRequest.Operation.GetAccountInfo);
    }

    protected OpenAccountModel getAccountModel() {
        return (OpenAccountModel) this.model;
    }

    protected OpenAccountModel newAccountModel() {
        return new OpenAccountModel();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ms_roll_out_btn) {
            this.submitTransfer();
        }
    }

    private void submitTransfer() {
        String money = this.moneyInput.getText().toString();
        if (TextUtils.isEmpty(money)) {
            toaster.showToast("转出金额不能为空！");
            return;
        }
        // A non-positive getOutput3 is taken as no password entered, so the request is not made.
        if (this.passwordInput.getOutput3() <= 0) {
            toaster.showToast("密码不能为空！");
            return;
        }
        showLoading();
        // The random and journal number passed here are whatever the latest keyboard-code response
        // stored.
        this.getAccountModel().bankRouterOutTransfer(this.bankCardNo, money, this.passwordInput.getOutput1(), this.keyboardRandom, this.keyboardJnlNo);
    }

    @Override
    public void onResponse(int action, ApiResponse obj, Object requestCode) {
        super.onResponse(action, obj, requestCode);
        // hideLoading runs before the branch on action, so every response clears the loading
        // state.
        hideLoading();
        if (action == LQRequestAction.CMBC_GET_KEYBOARD_CODE.getCode()) {
            CsCmbcAccountResponse result = (CsCmbcAccountResponse) obj.getResult();
            // A null result keeps the previous random and does not rebuild the keyboard.
            if (result != null) {
                this.keyboardRandom = result.getRandom();
                this.keyboardJnlNo = result.getRandJnlNo();
                this.setupKeyboard();
            }
        } else if (action == LQRequestAction.CMBC_GET_INFO.getCode()) {
            CsCmbcAccountResponse result = (CsCmbcAccountResponse) obj.getResult();
            if (result != null) {
                this.bankCardNo = result.getBankCardNo();
                this.bankText.setText(result.getBankName());
                this.cardText.setText(this.formatCardNo(this.bankCardNo) + "/" + result.getName());
                // Appending "" turns the total assets value into text whatever its type, so a null
                // shows as "null".
                this.totalAssetsText.setText(result.getTotalAssets() + "");
                // The format is the core account type in parentheses, the grouped account number,
                // a slash and the name; for "87654321" the number part is "8765 4321".
                this.accountText.setText("(" + result.getCoreAcType() + ")" + this.formatCardNo(result.getEAcNo()) + "/" + result.getName());

                // The notice view shows only when the response carries a non-empty tip, and is
                // hidden otherwise, so an old tip does not stay after a refresh.
                if (!TextUtils.isEmpty(result.getTipMessage())) {
                    this.noticeText.setText(result.getTipMessage());
                    this.noticeText.setVisibility(View.VISIBLE);
                } else {
                    this.noticeText.setVisibility(View.GONE);
                }
            }
        } else if (action == LQRequestAction.CMBC_REDEEM_TO_C.getCode()) {
            // Only a CMBC_REDEEM_TO_C response means the transfer went through.
            toaster.showToast("转出成功");
            this.finish();
        }
    }

    @Override
    public void onServerError(int action, ApiResponse response, Object requestCode) {
        super.onServerError(action, response, requestCode);
        if (action == LQRequestAction.CMBC_REDEEM_TO_C.getCode()) {
            // After a failed redeem the password output is discarded, and a new random is
            // requested so the next keyboard uses a new cipher key.
            this.passwordInput.clear();
            showLoading();
            this.getAccountModel().getKeyboardCode(CsCmbcAccountRequest.Operation.MELEGenerateRand);
        }
    }

    private void setupKeyboard() {
        // The keyboard changes are views, so they run on the UI thread.
        this.runOnUiThread(new Runnable() {
            // Copied when the Runnable is built, which is right after onResponse saved the new
            // random.
            private String cipherKey = keyboardRandom;
            private String publicKeyModulus = "308187028181009BF03D2FC10218A09FED2D4CFB5121E840DAF4CC0F75B06D5944C45AA0A90DBBBEE5392415F0C2BD4492C7DEF7F23ABDD31777495CF585B97D0904B355041EE440E72A4927EB71711E699635908F3A76C5456C64E0D24B1AF3E0E7311E12C880EB6EA42E2A5A2AE77A2581EBD7C3618B44E97DF9EB555EE3098AD2EC5A889001020103";
            private String publicKeyExponent = "94BBFE900BD1E081C28C5A315C66B661B191570AB985EB9B0280DE0C490756AF242769EB671287B429E5C397FEC0DA2A8ED1287B3DA84BF8548EE15365AAD671CBC5CD148433CAC55CDBB4E7A285C43DC926197BA0E7EEBA18482E5F283337D0F080BBF43B583D00219F2450862517548BF7033927961FDD4ABB2A3C6DA39061";
            private boolean useNumberPad = true;

            public void run() {
                // Any running keyboard is stopped before setup; if it still shows, this run does
                // nothing.
                this.stopKeyboard(passwordInput);
                if ((passwordInput != null) && (passwordInput.isKeyBoardShowing() == true))
                    return;
                try {
                    this.configureKeyboard(passwordInput);
                } catch (Exception ex) {
                    // Setup errors are logged only; the input keeps whatever state it had.
                    ErrorLogger.log(ex);
                }
            }

            private void configureKeyboard(PassGuardEdit input) {
                input.setWatchOutside(true);
                input.setShowPassword(true);
                input.setSymbolKeyboardDisplay(false);
                input.setEncrypt(true);
                input.setButtonPress(true);
                input.setMaxLength(6);
                input.setInputRegex("[0-9a-zA-Z]");
                input.setMatchRegex("[0-9a-zA-Z]{6,20}");
                input.useNumberPad(this.useNumberPad);
                input.setCipherKey(this.cipherKey);
                // The modulus is a fixed non-empty string, so this branch is taken on each run.
                if (this.publicKeyModulus != null && !"".equals(this.publicKeyModulus))
                    input.setPublicKey(0, this.publicKeyModulus, this.publicKeyExponent);
                // This must follow all the settings above so the keyboard starts with them.
                input.initPassGuardKeyBoard();
                input.setFocusable(true);
            }

            private void stopKeyboard(PassGuardEdit input) {
                if (input == null)
                    return;
                input.StopPassGuardKeyBoard();
            }
        });
    }

    // Inserts a space after every four characters
    private String formatCardNo(String str) {
        // For "1234567890" this yields "1234 5678 90"; null or empty input yields an empty string.
        StringBuffer buf = new StringBuffer();
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (i > 0 && (i % 4) == 0)
                    buf.append(" ");
                buf.append(str.charAt(i));
            }
        }
        return buf.toString();
    }

}
