/*
 * Collects the final account-opening details (bank card number, typed or scanned through the OCR
 * engine, plus phone, SMS code, password, employer and agreement consent) and writes them onto a
 * request object. That request arrives as JSON from the previous questionnaire screen. setupData
 * parses the request and asks the model for a random key. The response stores the key on the
 * request and configures both secure password fields with it. Button taps call the model, and
 * onResponse and onServerError route results by request code. A countdown registered with
 * CountdownManager drives the SMS button through onTick and handle.
 */
package com.fennetor.merchant.activity.minsheng;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmbc.passguard.PassGuardEdit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.idcard.TFieldID;
import com.idcard.TParam;
import com.idcard.TRECAPI;
import com.idcard.TRECAPIImpl;
import com.idcard.TStatus;
import com.idcard.TengineID;
import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.minsheng.OpenAccountModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCmbcAccountRequest;
import com.fennetor.protocol.CsCmbcAccountResponse;
import com.evrozo.ocr.scanner.ZOcrActivity;
import com.evrozo.ocr.scanner.engine.InfoCollection;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.CountdownCallback;
import unnamed.CountdownManager;
import unnamed.ErrorLogger;
import unnamed.IntentNavigator;
import unnamed.StorageManager;

public class MsOpenAccountTwoActivity extends ParentActivity implements CountdownCallback {

	/**
	 * Created with the activity and started in initOcrEngine. It is handed to the scan screen with
	 * the bank-card engine selected and released in onDestroy.
	 */
	private TRECAPI ocrRecognizer = new TRECAPIImpl();
	
	private PassGuardEdit passwordEdit;
	private PassGuardEdit passwordConfirmEdit;
	private EditText bankCardEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText workPlaceEdit;
	private Button openAccountButton;
	private Button sendCodeButton;
	
	/**
	 * Set from each keyboard-code response and read when setupPassGuardKeyboards builds its
	 * Runnable, so the password fields get the most recently received key.
	 */
	private String randomKey;
	/**
	 * Deserialized from the "request" intent extra in setupData. The keyboard-code, check-code and
	 * submit steps each add fields to it, and the response handlers dereference it, so the extra
	 * must be present.
	 */
	private CsCmbcAccountRequest request;
	private LinearLayout agreementContainer;
	/**
	 * Entries of the form "title|url", read from stored JSON. The list may hold fewer entries than
	 * there are agreement rows.
	 */
	private List<String> agreementUrls;
	
	/**
	 * Seconds shown on the SMS button. It is reset to 60 on each send and decremented once per
	 * countdown tick in handle.
	 */
	private int countdownSeconds = 60;
	
	/**
	 * One consent flag per agreement row, indexed by child position. All flags start checked, and
	 * submitOpenAccount refuses to send while any is false.
	 */
	private boolean[] agreementChecked = new boolean[]{true, true, true, true};
	@Override
	protected JsonModel createModel() {
		return createOpenAccountModel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.ac_ms_open_account_two);
		showTitleBar("开户", true);
		findViewById(R.id.ms_scan_bank_card_vw)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startBankCardScan();
					}
				});
		initOcrEngine();
	}

	@Override
	protected void setupView() {
		super.setupView();
		passwordEdit = (PassGuardEdit) findViewById(R.id.editTextpassword);
		passwordConfirmEdit = (PassGuardEdit) findViewById(R.id.editTextpasswordT);
		bankCardEdit = (EditText) findViewById(R.id.ms_bank_card_num_edt);
		phoneEdit = (EditText)findViewById(R.id.ms_phone_num_edt);
		sendCodeButton = (Button) findViewById(R.id.send_code_btn);
		codeEdit = (EditText)findViewById(R.id.ms_code_edt);
		workPlaceEdit = (EditText)findViewById(R.id.ms_open_acc_work_place_edt);
		findViewById(R.id.ms_open_acc_support_banks_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or missing stored URL makes the link do nothing.
				String url = StorageManager.loadString("supportBanksUrl");
				if(!TextUtils.isEmpty(url)) {
					IntentNavigator.openWebView(MsOpenAccountTwoActivity.this, url, "支持银行列表", false);
				}
			}
		});
		sendCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNum = phoneEdit.getText().toString();
				if(TextUtils.isEmpty(phoneNum)) {
					toaster.showToast("电话不能为空！");
				} else {
					// The countdown starts as soon as the request is sent, without waiting for its
					// response. The button stays disabled until handle counts down to zero.
					showEmptyLoading();
					// The message task id returned for this call is stored on the request in
					// onResponse and goes out with the final submission.
					getOpenAccountModel().getCheckCode(CsCmbcAccountRequest.Operation.MELEGetPhoneCode, phoneNum, "C01");
					countdownSeconds = 60;
					sendCodeButton.setEnabled(false);
					CountdownManager.getInstance().register(hashCode(), MsOpenAccountTwoActivity.this);
				}
			}
		});
		openAccountButton = (Button) findViewById(R.id.ms_acc_open_btn);
		openAccountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitOpenAccount();
			}
		});
		agreementContainer = (LinearLayout) findViewById(R.id.ms_open_acc_agreement_all_ll);
		
		// Malformed stored JSON is logged and treated like an absent value, which leaves an empty
		// list below.
		try{
			Gson gson = new Gson();
			agreementUrls = gson.fromJson(StorageManager.loadString("msAgreeMentUrls"), new TypeToken<List<String>>(){}.getType());
		} catch(JsonSyntaxException jse) {
			ErrorLogger.log(jse);
		}
		if(agreementUrls == null) {
			agreementUrls = new ArrayList<String>();
		}
		// Each child row is expected to hold a check label at position 0 and a title at position
		// 1.
		final int size = agreementContainer.getChildCount();
		for(int i=0;i<size;i++) {
			LinearLayout agrPerVw = (LinearLayout) agreementContainer.getChildAt(i);
			final TextView checkLabel = (TextView) agrPerVw.getChildAt(0);
			final TextView titleLabel = (TextView) agrPerVw.getChildAt(1);
			checkLabel.setSelected(agreementChecked[i]);
			// Only rows with a matching URL entry are made visible and given a title. Extra rows
			// keep their layout visibility but still toggle consent.
			if(i<agreementUrls.size()) {
				agrPerVw.setVisibility(View.VISIBLE);
				final int index = i;
				// each entry is "title|url"
				titleLabel.setText(agreementUrls.get(i).split("\\|")[0]);
				// Tapping the title opens the url part in a web view with the title part as its
				// heading. For example, "Terms|page" opens "page" titled "Terms".
				titleLabel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentNavigator.openWebView(MsOpenAccountTwoActivity.this, agreementUrls.get(index).split("\\|")[1],
								agreementUrls.get(index).split("\\|")[0], false);
					}
				});
			}
			// A separate copy of the index is taken because this listener is set for every row,
			// including rows without a URL entry.
			final int index = i;
			agrPerVw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping anywhere on the row flips its flag and mirrors the flag in the check
					// label's selected state.
					agreementChecked[index] = !agreementChecked[index];
					checkLabel.setSelected(agreementChecked[index]);
				}
			});
		}
	}

	private void submitOpenAccount(){
		// Spaces are stripped, so "1234 5678" is sent as "12345678". The checks below run in
		// screen order and stop at the first failure with a toast.
		String bankCardNum = bankCardEdit.getText().toString().replaceAll(" ", "");
		if(TextUtils.isEmpty(bankCardNum)) {
			toaster.showToast("银行卡号不能为空！");
			return;
		}
		String phoneNum = phoneEdit.getText().toString().replaceAll(" ", "");
		if(TextUtils.isEmpty(phoneNum)) {
			toaster.showToast("电话不能为空！");
			return;
		}
		//密码
		passwordEdit.getText().toString();
		// A non-positive getOutput3() from the secure field is treated as no password entered.
		if(passwordEdit.getOutput3()<=0) {
			toaster.showToast("密码不能为空！");
			return;
		}
		try {
			// Compares the two secure fields through the library. If the comparison throws, the
			// error is logged and validation continues.
			if(!passwordEdit.inputEqualsWith(passwordConfirmEdit)) {
				toaster.showToast("两次输入密码不一致！");
				return;
			}
		}catch (Exception e){
			ErrorLogger.log(e);
		}
		String msgCode = codeEdit.getText().toString();
		if(TextUtils.isEmpty(msgCode)) {
			toaster.showToast("验证码不能为空！");
			return;
		}
		String company = workPlaceEdit.getText().toString();
		if(TextUtils.isEmpty(company)) {
			toaster.showToast("工作单位不能为空！");
			return;
		}
		
		// Every agreement must still be checked, so a single cleared row blocks submission.
		for(boolean b:agreementChecked){
			if(!b) {
				toaster.showToast("请同意开户协议！");
				return;
			}
		}
		
		// The random key and journal number come from the keyboard-code response, and the message
		// task id from the check-code response. These lines add the user's inputs.
		request.setPhoneNumber(phoneNum);
		request.setBankCardNo(bankCardNum);
		// The password goes into the request as getOutput1() of the secure field.
		request.setPwdResult(passwordEdit.getOutput1());
		request.setMessageCode(msgCode);
		request.setCompany(company);
		
		showEmptyLoading();
        // The result arrives in onResponse, or in onServerError on failure, under the open-account
        // code.
        getOpenAccountModel().openAccount(request);
	}

	/**
	 * Casts the model built by createModel, which holds because createModel returns an
	 * OpenAccountModel.
	 */
	protected OpenAccountModel getOpenAccountModel() {
		return (OpenAccountModel) model;
	}

	protected OpenAccountModel createOpenAccountModel() {
		return new OpenAccountModel();
	}
	@Override
	protected void setupData() {
		super.setupData();
		String str =  getIntent().getStringExtra("request");
		request = new Gson().fromJson(str, CsCmbcAccountRequest.class);
		
		showEmptyLoading();
		// The key returned for this call reaches setupPassGuardKeyboards through onResponse.
		getOpenAccountModel().getKeyboardCode(CsCmbcAccountRequest.Operation.MELEGenerateRand);
	}
	@Override
	protected void onDestroy() {
		// Releases the OCR engine started in initOcrEngine, then stops countdown ticks for this
		// instance.
		ocrRecognizer.TR_ClearUP();
		super.onDestroy();
		CountdownManager.getInstance().unregister(this.hashCode());
	}

	/**
	 * 初始化识别引擎
	 */
	private void initOcrEngine() {
		// 获取引擎时间授权
		ocrRecognizer.TR_GetEngineTimeKey();
		// 初始化引擎，参数为授权码.
		TStatus status = ocrRecognizer.TR_StartUP(this, "");
		// Only time-out and failure are reported; any other status shows nothing.
		if (status == TStatus.TR_TIME_OUT) {
			Toast.makeText(getBaseContext(), "引擎过期", Toast.LENGTH_SHORT).show();
		} else if (status == TStatus.TR_FAIL) {
			Toast.makeText(getBaseContext(), "引擎初始化失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void startBankCardScan() {
		// 设置开启的识别引擎为银行卡
		ocrRecognizer.TR_SetSupportEngine(TengineID.TIDBANK);

		// The recognizer itself travels in the intent, keyed by its class's simple name, together
		// with the engine id. The scan result comes back in onActivityResult.
		Intent intent = new Intent(MsOpenAccountTwoActivity.this,
				ZOcrActivity.class);
		intent.putExtra(TRECAPI.class.getSimpleName(), ocrRecognizer);
		intent.putExtra(TengineID.class.getSimpleName(), TengineID.TIDBANK);
		intent.putExtra("MODE", 1);
		ocrRecognizer.TR_SetParam(TParam.T_SET_RECMODE, 0);
		startActivityForResult(intent, 12);
	}

	/**
	 * 初始化密码安全键盘
	 */
	private void setupPassGuardKeyboards() {
		// Field initializers run when this Runnable is created, so cipherKey captures randomKey at
		// call time rather than when run executes.
		runOnUiThread(new Runnable() {

			String cipherKey = randomKey;
			// Passed with publicKeyExponent to setPublicKey in configurePassGuard when non-empty.
			String publicKeyModulus = "308187028181009BF03D2FC10218A09FED2D4CFB5121E840DAF4CC0F75B06D5944C45AA0A90DBBBEE5392415F0C2BD4492C7DEF7F23ABDD31777495CF585B97D0904B355041EE440E72A4927EB71711E699635908F3A76C5456C64E0D24B1AF3E0E7311E12C880EB6EA42E2A5A2AE77A2581EBD7C3618B44E97DF9EB555EE3098AD2EC5A889001020103";
			
			String publicKeyExponent = "94BBFE900BD1E081C28C5A315C66B661B191570AB985EB9B0280DE0C490756AF242769EB671287B429E5C397FEC0DA2A8ED1287B3DA84BF8548EE15365AAD671CBC5CD148433CAC55CDBB4E7A285C43DC926197BA0E7EEBA18482E5F283337D0F080BBF43B583D00219F2450862517548BF7033927961FDD4ABB2A3C6DA39061";

			boolean useNumberPad = true;

			@Override
			public void run() {
				// Both keyboards are stopped first so that reconfiguring after a new key starts
				// from a stopped state. If the first field still reports its keyboard showing,
				// configuration is skipped.
				stopPassGuard(passwordEdit);
				stopPassGuard(passwordConfirmEdit);
				if (passwordEdit != null && passwordEdit.isKeyBoardShowing()) {
					return;
				}
				try {
					configurePassGuard(passwordEdit);
					configurePassGuard(passwordConfirmEdit);
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
			// Limits input to letters and digits, caps entry length at 6, and sets the cipher key
			// and optional public key. initPassGuardKeyboard is called only after all these
			// settings.
			private void configurePassGuard(PassGuardEdit editTextPassGuard) {
				editTextPassGuard.setWatchOutside(true);
				editTextPassGuard.setShowPassword(true);
				editTextPassGuard.setSymbolKeyboardDisplay(false);
				editTextPassGuard.setEncrypt(true);
				editTextPassGuard.setButtonPress(true);
				editTextPassGuard.setMaxLength(6);
				editTextPassGuard.setInputRegex("[0-9a-zA-Z]");
				editTextPassGuard.setMatchRegex("[0-9a-zA-Z]{6,20}");

				editTextPassGuard.useNumberPad(useNumberPad);

				editTextPassGuard.setCipherKey(cipherKey);
				if(publicKeyModulus!= null && !"".equals(publicKeyModulus)){
					editTextPassGuard.setPublicKey(0, publicKeyModulus, publicKeyExponent);
				}
				editTextPassGuard.initPassGuardKeyBoard();
				editTextPassGuard
				.setFocusable(true);
			}
			/**
			 * 停止安全键盘
			 *
			 * @param editTextPassGuard
			 */
			private void stopPassGuard(PassGuardEdit editTextPassGuard) {
				if (editTextPassGuard != null) {
					editTextPassGuard.StopPassGuardKeyBoard();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are told apart by result code alone. A result code of 0 with data shows a cancel
		// toast, and a successful bank-card scan fills the card field.
		if (data != null && resultCode == 0) {
			Toast.makeText(this, "取消操作", Toast.LENGTH_SHORT).show();
		}  else if(data != null && resultCode == ZOcrActivity.RESULT_SCAN_BANK_OK) {
			// The scan screen returns an InfoCollection under "info". Its bank-number field is
			// written to the card field with spaces removed.
			InfoCollection infoCollection = (InfoCollection) data.getExtras().getSerializable("info");
			String bankCardNum = infoCollection.getFieldString(TFieldID.TBANK_NUM);
			bankCardEdit.setText(bankCardNum.replaceAll(" ", ""));
		}
	}

	@Override
	public void onResponse(int code, ApiResponse response, Object source) {
		super.onResponse(code, response, source);
		hideLoading();
		// Every response first hides the loading indicator. This branch keeps the random key for
		// the keyboards, copies it and its journal number onto the request, then configures the
		// password fields.
		if(code == LQRequestAction.CMBC_GET_KEYBOARD_CODE.getCode()){
			CsCmbcAccountResponse resObj = (CsCmbcAccountResponse)response.getResult();
			if(resObj != null) {
				randomKey = resObj.getRandom();
				
				request.setRandom(resObj.getRandom());
				request.setRandJnlNo(resObj.getRandJnlNo());
				setupPassGuardKeyboards();
			}
		}else if(code == LQRequestAction.CMBC_GET_CHECK_CODE.getCode()) {
			// The check-code response only supplies the message task id for the final submission.
			CsCmbcAccountResponse resObj = (CsCmbcAccountResponse)response.getResult();
			if(resObj != null) {
				request.setMessageTaskId(resObj.getMessageTaskId());
			}
		} else if(code == LQRequestAction.CMBC_OPEN_ACC.getCode()) {
			CsCmbcAccountResponse resObj = (CsCmbcAccountResponse)response.getResult();
			// On open-account success, the returned account number is passed to the result screen
			// through the toaster helper.
			toaster.startActivityWithParam(MsOpenAccResultActivity.class, resObj.getEAcNo(), true);
		}
	}

	@Override
	public void onServerError(int code, ApiResponse response, Object source) {
		super.onServerError(code, response, source);
		// After a failed submission, both password fields are cleared and a new random key is
		// requested. The keyboards are then rebuilt with that key through onResponse before the
		// user retries, and a non-empty server message is shown in a dialog.
		if(code == LQRequestAction.CMBC_OPEN_ACC.getCode()) {
			passwordEdit.clear();
			passwordConfirmEdit.clear();
			getOpenAccountModel().getKeyboardCode(CsCmbcAccountRequest.Operation.MELEGenerateRand);
			if(!TextUtils.isEmpty(response.getMessage())) {
				AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(response.getMessage())
                .setPositiveButton(R.string.alert_dialog_ok, null).create();
		        dialog.show();
			}
		}
	}

	@Override
	public void onTick() {
		// Turns each countdown tick into message 111 for handle.
		postMessage(111);
	}

	@Override
	public void handle(Message m) {
		super.handle(m);
		if(m.what == 111) {
			// Starting from 60, the first tick shows "59s后重新获取". The 60th tick reaches 0,
			// unregisters this instance and re-enables the button.
			countdownSeconds --;
			if(countdownSeconds<=0){
				CountdownManager.getInstance().unregister(this.hashCode());
				sendCodeButton.setText("获取验证码");
				sendCodeButton.setEnabled(true);
			}else{
				sendCodeButton.setText(countdownSeconds + "s后重新获取");
				sendCodeButton.setEnabled(false);
			}
		}
	}
}
