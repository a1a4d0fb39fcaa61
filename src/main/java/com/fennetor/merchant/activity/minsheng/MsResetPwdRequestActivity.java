/*
 * Collects a phone number, an SMS code and three ID photos (card front, card back, holding the
 * card) and submits a password-reset application. Every click goes through onClick: photo views
 * set pendingSide, which leads through startStorageAction, then onStorageStateChanged and
 * onCameraStateChanged, to either the card scanner or the system camera. onActivityResult turns
 * each result into a Base64 string in frontPhoto, backPhoto or handPhoto, and submit refuses to
 * send until all three are present. The send-code countdown is driven through onTick and handle.
 */
package com.fennetor.merchant.activity.minsheng;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fennetor.entity.NormalDiaEntry;
import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.minsheng.OpenAccountModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCmbcAccountRequest;
import com.fennetor.protocol.CsCmbcAccountResponse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.ApiResponse;
import unnamed.AppUtils;
import unnamed.CountdownCallback;
import unnamed.CountdownManager;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.ItemCheckListener;
import unnamed.StorageManager;

/**
 * 民生银行重置密码申请界面
 */
public class MsResetPwdRequestActivity extends ParentActivity implements CountdownCallback {

	private EditText phoneEdt;
	private EditText codeEdt;
	private Button sendCodeBtn;
	private Button submitBtn;
	private ImageView frontIv;
	private ImageView backIv;
	private ImageView handIv;
	/**
	 * These hold Base64 JPEG text; each stays null until its photo is captured.
	 */
	private String frontPhoto;
	private String backPhoto;
	private String handPhoto;
	/**
	 * Set to photoFile only when the hand photo is launched, and read back in onActivityResult.
	 */
	String photoPath = null;
	private int countdown = 60;

	private CsCmbcAccountRequest request = new CsCmbcAccountRequest();
	/**
	 * Both card sides return under the same request code, so this flag, set just before launch,
	 * tells onActivityResult which side came back.
	 */
	private boolean frontSide = true;
	final static int CAPTURE_IMAGE_RESULT_OK = 100;

	@Override
	protected JsonModel createModel() {
		return createAccountModel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.ac_ms_reset_pwd_request);
		showTitleBar("重置密码申请", true);
	}

	@Override
	protected void setupView() {
		super.setupView();
		phoneEdt = (EditText) findViewById(R.id.ms_reset_pwd_request_phone_num_edt);
		sendCodeBtn = (Button) findViewById(R.id.ms_reset_pwd_request_send_code_btn);
		// The activity itself is the listener, and onClick dispatches on the view id.
		sendCodeBtn.setOnClickListener(this);

		codeEdt = (EditText) findViewById(R.id.ms_reset_pwd_request_code_edt);

		submitBtn = (Button) findViewById(R.id.ms_reset_pwd_request_btn);

		submitBtn.setOnClickListener(this);
		backIv = (ImageView) findViewById(R.id.ms_reset_pwd_request_card_back_iv);
		frontIv = (ImageView) findViewById(R.id.ms_reset_pwd_request_card_front_iv);
		handIv = (ImageView) findViewById(R.id.ms_reset_pwd_request_card_hand_iv);

		backIv.setOnClickListener(this);
		frontIv.setOnClickListener(this);
		handIv.setOnClickListener(this);
	}

	@Override
	protected void setupData() {
		super.setupData();
	}

	protected OpenAccountModel getAccountModel() {
		return (OpenAccountModel) model;
	}

	protected OpenAccountModel createAccountModel() {
		return new OpenAccountModel();
	}

	/**
	 * 1 is the card front, 2 the back, 3 the hand-held photo, and -1 means no photo is pending.
	 */
	private int pendingSide = -1;
	final int cameraRequestCode = 106;
	/**
	 * A single fixed path, so each new hand photo overwrites the last one.
	 */
	final String photoFile = StorageManager.imagesDir + "/verification_photo.jpg";

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Cleared on every click, so a button click never starts the permission chain.
		pendingSide = -1;
		if (v.getId() == R.id.ms_reset_pwd_request_send_code_btn) {
			String phoneNum = phoneEdt.getText().toString();
			if (TextUtils.isEmpty(phoneNum)) {
				toaster.showToast("电话不能为空！");
				return;
			}
			showLoading();
			// "P03" is passed as the third argument to the code request.
			getAccountModel().getCheckCode(CsCmbcAccountRequest.Operation.MELEGetPhoneCode, phoneNum, "P03");
			countdown = 60;
			sendCodeBtn.setEnabled(false);
			// The same hashCode key is used by handle and onDestroy to unregister.
			CountdownManager.getInstance().register(MsResetPwdRequestActivity.this.hashCode(), MsResetPwdRequestActivity.this);
		} else if (v.getId() == R.id.ms_reset_pwd_request_btn) {
			submit();
		} else if (v.getId() == R.id.ms_reset_pwd_request_card_front_iv) {
			pendingSide = 1;
		} else if (v.getId() == R.id.ms_reset_pwd_request_card_back_iv) {
			pendingSide = 2;
		} else if (v.getId() == R.id.ms_reset_pwd_request_card_hand_iv) {
			pendingSide = 3;
		}
		// Only the three photo views reach this point with a positive value.
		if (pendingSide > 0) {
			startStorageAction();
		}
	}

	private Dialog dialog;

	@Override
	public void onResponse(int requestId, ApiResponse response, Object data) {
		super.onResponse(requestId, response, data);
		hideLoading();
		if (requestId == LQRequestAction.CMBC_GET_CHECK_CODE.getCode()) {
			if (response.getResult() != null) {
				CsCmbcAccountResponse resp = (CsCmbcAccountResponse) response.getResult();
				request.setMessageTaskId(resp.getMessageTaskId());
			}
		} else if (requestId == LQRequestAction.CMBC_RESET_PWD_REQUEST.getCode()) {
			String msg = "重置密码申请成功！\n需要银行审核，24小时内会收到银行短信，收到短信凭审核验证码在重置密码页面进行重置。";
			// The dialog is kept in a field so the listener can dismiss it; the listener then
			// finishes the activity in any case.
			dialog = DialogUtils2.showCenterDialog(this, new NormalDiaEntry().setTitle3(msg), R.layout.dialog_normal_one_btn, new ItemCheckListener() {

				@Override
				public void onItemChecked(Object data, boolean isChecked) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					finish();
				}
			});

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CountdownManager.getInstance().unregister(MsResetPwdRequestActivity.this.hashCode());
	}

	@Override
	public void onTick() {
		postMessage(111);
	}

	@Override
	public void handle(Message msg) {
		super.handle(msg);
		if (msg.what == 111) {
			// The countdown resets to 60 per request; the 60th tick reaches 0, unregisters and
			// enables the button again.
			countdown--;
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

	private void submit() {
		String phoneNum = phoneEdt.getText().toString().replaceAll(" ", "");
		if (TextUtils.isEmpty(phoneNum)) {
			toaster.showToast("电话不能为空！");
			return;
		}
		String code = codeEdt.getText().toString();
		if (TextUtils.isEmpty(code)) {
			toaster.showToast("验证码不能为空！");
			return;
		}

		// Checks run in order, and only the first failing one shows its toast.
		if (TextUtils.isEmpty(frontPhoto)) {
			toaster.showToast("身份证正面不能为空！");
			return;
		}
		if (TextUtils.isEmpty(backPhoto)) {
			toaster.showToast("身份证反面不能为空！");
			return;
		}
		if (TextUtils.isEmpty(handPhoto)) {
			toaster.showToast("手持身份证不能为空！");
			return;
		}
		// messageTaskId is already on the request from the earlier check-code reply.
		request.setPhoneNumber(phoneNum);
		request.setMessageCode(code);
		request.setPhotoFront(frontPhoto);
		request.setPhotoBack(backPhoto);
		request.setPhotoHold(handPhoto);
		showLoading();
		getAccountModel().resetPwdRequest(request);
	}

	@Override
	public void onServerError(int requestId, ApiResponse response, Object data) {
		super.onServerError(requestId, response, data);
		// Only application failures show a dialog, and only when the server message is not empty.
		if (requestId == LQRequestAction.CMBC_RESET_PWD_REQUEST.getCode()) {
			if (!TextUtils.isEmpty(response.getMessage())) {
				new AlertDialog.Builder(this).setTitle("提示").setMessage(response.getMessage())
						.setPositiveButton(R.string.alert_dialog_ok, null).create().show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Card-scan result: the image bytes come from the "idcardImg" extra, and a null intent is
		// ignored.
		if (requestCode == CAPTURE_IMAGE_RESULT_OK && resultCode == RESULT_OK && data != null) {
			byte[] image = data.getByteArrayExtra("idcardImg");
			try {
				// Exceptions are logged, and Errors thrown while decoding are caught too, so a
				// failed decode leaves the photo unset.
				Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
				if (frontSide) {
					frontIv.setBackgroundDrawable(new BitmapDrawable(bitmap));
					frontPhoto = encodeImage(image);
				} else {
					backIv.setBackgroundDrawable(new BitmapDrawable(bitmap));
					backPhoto = encodeImage(image);
				}
			} catch (Exception e) {
				ErrorLogger.log(e);
			} catch (Error e) {
			}
		} else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) { // 拍摄图片
			File photoFile = new File(photoPath);
			BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
			// inSampleSize 4 divides both width and height by 4, so a 4000×3000 photo decodes to
			// 1000×750, a sixteenth of the pixels.
			sizeOptions.inSampleSize = 4;// 图片大小1/4

			Bitmap bitmap = BitmapFactory.decodeFile(photoPath, sizeOptions);

			// When the file exists, the downsampled bitmap is rotated by its EXIF angle (90 swaps
			// its width and height) and written back over the same path.
			if (photoFile.exists()) {
				int rotate = AppUtils.getExifRotation(photoPath);
				if (rotate != 0) {
					Matrix matrix = new Matrix();
					matrix.postRotate(rotate);
					Bitmap cacheBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

					bitmap.recycle();
					saveBitmap(cacheBitmap, photoPath);
					cacheBitmap.recycle();
				} else {
					saveBitmap(bitmap, photoPath);
					bitmap.recycle();
				}
				System.gc();
			}
			// The file is read again in every case, re-encoded to JPEG bytes, and that result is
			// both shown and sent.
			Bitmap bp = AppUtils.decodeBitmapFile(photoPath, 1);
			handIv.setBackgroundDrawable(new BitmapDrawable(bp));
			byte[] photoByte = AppUtils.bitmapToJpegBytes(bp);
			handPhoto = encodeImage(photoByte);
		}
	}

	/**
	 * Returns null if encoding throws, which submit treats as a missing photo.
	 */
	private String encodeImage(byte[] bytes) {
		String base64 = null;
		try {
			Log.v("linqu-debug", "照片大小:" + bytes.length);
			// NO_WRAP leaves out line breaks, so the text is one continuous string.
			base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}

		return base64;
	}

	/**
	 * Overwrites the file (append false) as JPEG at quality 60; any failure is logged and leaves
	 * whatever was already at the path.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path, false));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public void onStorageStateChanged(boolean isRunning) {
		// isRunning is ignored; the flow always goes on to the camera permission step.
		startCameraAction();
	}

	@Override
	public void onCameraStateChanged(boolean isAllGranted) {
		super.onCameraStateChanged(isAllGranted);
		// If any permission is denied, nothing is launched and pendingSide keeps its value.
		if (isAllGranted) {
			if (pendingSide == 1) {
				frontSide = true;
				Intent intent = new Intent(MsResetPwdRequestActivity.this, IDCardScanActivity.class);
				// The scanner gets side 0 for the front and 1 for the back.
				intent.putExtra("side", 0);
				intent.putExtra("isvertical", false);
				startActivityForResult(intent, CAPTURE_IMAGE_RESULT_OK);
			} else if (pendingSide == 2) {
				frontSide = false;
				Intent intent = new Intent(MsResetPwdRequestActivity.this, IDCardScanActivity.class);
				intent.putExtra("side", 1);
				intent.putExtra("isvertical", false);
				startActivityForResult(intent, CAPTURE_IMAGE_RESULT_OK);
			} else if (pendingSide == 3) {
				Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// photoPath must be set before launch, because the camera result reads the file
				// from it.
				photoPath = photoFile;
				Uri uri = Uri.fromFile(new File(photoPath));
				takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(takePhotoIntent, cameraRequestCode);
			}
		}
	}
}
