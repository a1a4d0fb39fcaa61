/*
 * Resets the bank account password from an SMS approval code, a phone SMS code and a new password
 * typed into two secure keyboard fields. On start the model is asked for a keyboard random value,
 * and its reply seeds both password fields through setupKeyboards. Tapping send requests a phone
 * code and starts a countdown that CountdownManager drives through onTick and handle. submitReset
 * checks every field and sends the shared request, which by then also holds values copied from
 * earlier replies. Replies and failures are dispatched by request id, and a failed reset clears
 * both fields and fetches a fresh random.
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
import unnamed.ApiResponse;
import unnamed.ErrorLogger;

/**
 * 民生银行重置密码界面
 */
public class MsResetPwdActivity extends ParentActivity implements CountdownCallback {

	private EditText phoneNumEdt;
	private EditText codeEdt;
	private PassGuardEdit pwdEdt;
	private PassGuardEdit confirmPwdEdt;
	private EditText msgCodeEdt;
	private Button sendCodeBtn;
	private Button submitBtn;

	private String random;
	/**
	 * Ticks left before the send button is enabled again; reset to 60 on every code request.
	 */
	private int countdown = 60;

	/**
	 * One request object is reused for the whole screen: the keyboard reply adds random and its
	 * serial number, the code reply adds the message task id, and submitReset adds the form
	 * values, so earlier values stay until they are overwritten.
	 */
	private CsCmbcAccountRequest request = new CsCmbcAccountRequest();

	@Override
	protected JsonModel createModel() {
		return createAccountModel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.ac_ms_reset_pwd);
		showTitleBar("密码重置", true);
	}

	@Override
	protected void setupView() {
		super.setupView();
		msgCodeEdt = (EditText) findViewById(R.id.ms_reset_pwd_msg_code_edt);
		pwdEdt = (PassGuardEdit) findViewById(R.id.editTextpassword);
		confirmPwdEdt = (PassGuardEdit) findViewById(R.id.editTextpasswordT);
		phoneNumEdt = (EditText) findViewById(R.id.ms_reset_pwd_phone_num_edt);
		sendCodeBtn = (Button) findViewById(R.id.ms_reset_pwd_send_code_btn);
		sendCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phoneNum = phoneNumEdt.getText().toString();
				if (TextUtils.isEmpty(phoneNum)) {
					toaster.showToast("电话不能为空！");
					return;
				}
				showLoading();
				// The third argument is "P04" here, while the application screen passes "P03".
				getAccountModel().getCheckCode(CsCmbcAccountRequest.Operation.MELEGetPhoneCode, phoneNum, "P04");
				countdown = 60;
				sendCodeBtn.setEnabled(false);
				// Registered under this activity's hashCode, the same key that handle and
				// onDestroy use to unregister.
				CountdownManager.getInstance().register(MsResetPwdActivity.this.hashCode(), MsResetPwdActivity.this);
			}
		});
		codeEdt = (EditText) findViewById(R.id.ms_reset_pwd_code_edt);

		submitBtn = (Button) findViewById(R.id.ms_reset_pwd_btn);

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitReset();
			}
		});
	}

	/**
	 * Reconfigures both password fields on the UI thread; runs after every keyboard-code reply,
	 * including the one requested after a failed reset.
	 */
	private void setupKeyboards() {
		runOnUiThread(new Runnable() {
			// The Runnable copies random when it is created, so a later reply does not change a
			// run that is already queued.
			String cipherKey = random;
			String publicKey = "308187028181009BF03D2FC10218A09FED2D4CFB5121E840DAF4CC0F75B06D5944C45AA0A90DBBBEE5392415F0C2BD4492C7DEF7F23ABDD31777495CF585B97D0904B355041EE440E72A4927EB71711E699635908F3A76C5456C64E0D24B1AF3E0E7311E12C880EB6EA42E2A5A2AE77A2581EBD7C3618B44E97DF9EB555EE3098AD2EC5A889001020103";
			String publicExponent = "94BBFE900BD1E081C28C5A315C66B661B191570AB985EB9B0280DE0C490756AF242769EB671287B429E5C397FEC0DA2A8ED1287B3DA84BF8548EE15365AAD671CBC5CD148433CAC55CDBB4E7A285C43DC926197BA0E7EEBA18482E5F283337D0F080BBF43B583D00219F2450862517548BF7033927961FDD4ABB2A3C6DA39061";
			boolean numberPad = true;

			@Override
			public void run() {

				stopKeyboard(pwdEdt);
				stopKeyboard(confirmPwdEdt);
				// The fields are configured only when the first field's keyboard is not showing;
				// any exception from setup is logged and the fields keep their previous state.
				if (pwdEdt == null || !pwdEdt.isKeyBoardShowing()) {
					try {
						configureKeyboard(pwdEdt);
						configureKeyboard(confirmPwdEdt);
					} catch (Exception e) {
						ErrorLogger.log(e);
					}
				}
			}

			private void configureKeyboard(PassGuardEdit edt) {
				edt.setWatchOutside(true);
				edt.setShowPassword(true);// 是否在点击数字键盘时显示数字.
				edt.setSymbolKeyboardDisplay(false);
				edt.setEncrypt(true);// 加密密码键盘的结果.
				edt.setButtonPress(true);// 是否需要系统默认的点击效果
				edt.setMaxLength(6);// 设置最多输入的密码长度
				edt.setInputRegex("[0-9a-zA-Z]");// 允许输入数字和英文字母
				edt.setMatchRegex("[0-9a-zA-Z]{6,20}");// 设置6至20个英文字符或数字匹配机制
				edt.useNumberPad(numberPad);// 是否使用数字键盘
				edt.setCipherKey(cipherKey);// 加密控件的随机数

				if (publicKey != null && !"".equals(publicKey)) {
					edt.setPublicKey(0, publicKey, publicExponent);
				}
				// Runs after all of the options above have been applied to the field.
				edt.initPassGuardKeyBoard();
				edt.setFocusable(true);
			}

			private void stopKeyboard(PassGuardEdit edt) {
				if (edt != null)
					edt.StopPassGuardKeyBoard();
			}
		});
	}

	@Override
	protected void setupData() {
		super.setupData();
		// The loading indicator stays up until onResponse hides it for any reply.
		showLoading();
		getAccountModel().getKeyboardCode(CsCmbcAccountRequest.Operation.MELEGenerateRand);
	}

	protected OpenAccountModel getAccountModel() {
		// This cast holds because createModel returns the OpenAccountModel built by
		// createAccountModel.
		return (OpenAccountModel) model;
	}

	protected OpenAccountModel createAccountModel() {
		return new OpenAccountModel();
	}

	@Override
	public void onResponse(int requestId, ApiResponse response, Object data) {
		super.onResponse(requestId, response, data);
		hideLoading();
		if (requestId == LQRequestAction.CMBC_GET_KEYBOARD_CODE.getCode()) {
			// With a null result, random stays unset and setupKeyboards is not called.
			if (response.getResult() != null) {
				CsCmbcAccountResponse resp = (CsCmbcAccountResponse) response.getResult();
				random = resp.getRandom();
				request.setRandom(resp.getRandom());
				request.setRandJnlNo(resp.getRandJnlNo());
				setupKeyboards();
			}
		} else if (requestId == LQRequestAction.CMBC_GET_CHECK_CODE.getCode()) {
			if (response.getResult() != null) {
				CsCmbcAccountResponse resp = (CsCmbcAccountResponse) response.getResult();
				request.setMessageTaskId(resp.getMessageTaskId());
			}
		} else if (requestId == LQRequestAction.CMBC_RESET_PWD.getCode()) {
			toaster.showToast("重置密码成功");
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CountdownManager.getInstance().unregister(MsResetPwdActivity.this.hashCode());
	}

	@Override
	public void onTick() {
		// Each tick is passed on as message 111, and handle updates the counter and button.
		postMessage(111);
	}

	@Override
	public void handle(Message msg) {
		super.handle(msg);
		if (msg.what == 111) {
			countdown--;
			// Starting from 60, the 59th tick shows "1s后重新获取", and the 60th tick reaches 0,
			// unregisters and enables the button.
			if (countdown <= 0) {

				CountdownManager.getInstance().unregister(this.hashCode());
				sendCodeBtn.setText("获取验证码");
				sendCodeBtn.setEnabled(true);
			} else {
				sendCodeBtn.setText(countdown + "s后重新获取");
				sendCodeBtn.setEnabled(false);
			}
		}
	}

	private void submitReset() {
		// Spaces are removed first, so " 12 34 " becomes "1234"; the code from codeEdt is checked
		// without this step.
		String msgCode = msgCodeEdt.getText().toString().replaceAll(" ", "");
		if (TextUtils.isEmpty(msgCode)) {
			toaster.showToast("审批通过短信验证码不能为空！");
			return;
		}
		String phoneNum = phoneNumEdt.getText().toString().replaceAll(" ", "");
		if (TextUtils.isEmpty(phoneNum)) {
			toaster.showToast("电话不能为空！");
			return;
		}
		pwdEdt.getText().toString();
		// A value of 0 or less from getOutput3 is treated as an empty password.
		if (pwdEdt.getOutput3() <= 0) {
			toaster.showToast("密码不能为空！");
			return;
		}
		// If the comparison throws, the error is logged and submission goes on.
		try {
			if (!pwdEdt.inputEqualsWith(confirmPwdEdt)) {
				toaster.showToast("两次输入密码不一致！");
				return;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		String code = codeEdt.getText().toString();
		if (TextUtils.isEmpty(code)) {
			toaster.showToast("验证码不能为空！");
			return;
		}
		request.setRequestMessageCode(msgCode);
		request.setPhoneNumber(phoneNum);
		// The getOutput1 value of each field is sent, not the text from getText.
		request.setPwdResult(pwdEdt.getOutput1());
		request.setPwdResultConfirm(confirmPwdEdt.getOutput1());
		request.setMessageCode(code);
		showLoading();
		getAccountModel().resetPwd(request);
	}

	@Override
	public void onServerError(int requestId, ApiResponse response, Object data) {
		super.onServerError(requestId, response, data);
		// Only reset failures reach this branch; other requests get just the parent's handling.
		if (requestId == LQRequestAction.CMBC_RESET_PWD.getCode()) {
			// 请求不成功时刷新密码加密控件
			pwdEdt.clear();
			confirmPwdEdt.clear();
			// The reply to this call runs setupKeyboards again, so the cleared fields get the new
			// random; no loading indicator is shown for it.
			getAccountModel().getKeyboardCode(CsCmbcAccountRequest.Operation.MELEGenerateRand);
			if (!TextUtils.isEmpty(response.getMessage())) {
				new AlertDialog.Builder(this).setTitle("提示").setMessage(response.getMessage())
						.setPositiveButton(R.string.alert_dialog_ok, null).create().show();
			}
		}
	}

}
