/*
 * Edits the deliverer's reserve contact phone. setupView prefills the field from the session user.
 * The title bar's right button takes a user from AppUtils.copyDeliverUser, sets the typed phone on
 * it and sends it. The action 7 reply then replaces the session user, stores it and closes the
 * screen.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.framework.core.view.annotation.ViewInject;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.DeliverUser;

import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.StorageManager;

/**
 * 编辑备用联系方式
 */
public class EditContactInfoActivity extends ParentActivity {

	@ViewInject(R.id.et_bak_contact_info)
	EditText reserveContactEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_edit_contact_info);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void setupView() {
		showTitleBarWithButton("编辑备用联系方式", "提交", true);
		DeliverUser deliverUser = AppUtils.getDeliverUser();
		if (!TextUtils.isEmpty(deliverUser.getReservePhone())) {
			reserveContactEdit.setText(deliverUser.getReservePhone());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_right) {
			submitReservePhone();
		}
	}

	@Override
	protected void setupData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key event, Back included, so Back does not close the
		// screen by its default path.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void sendRequest() {
	}

	/**
	 * 提交备用联系方式
	 */
	private void submitReservePhone() {
		// 构建对象
		DeliverUser deliverUser = AppUtils.copyDeliverUser();
        // The field text is sent as typed, including when it is empty.
        deliverUser.setReservePhone(reserveContactEdit.getText().toString());
		serviceHelper.updateDeliverUser(deliverUser);
	}

	@Override
	public void setupResponse(int action, int statusCode,
			@SuppressWarnings("rawtypes") HashMap map) {
		logger.e(map);
		switch (action) {
		// 更新用户信息回调
		case 7:
            // The user returned by the server, not the edited copy, becomes the session user
            // before it is persisted.
            DeliverUser deliverUser = (DeliverUser) map.get("DELIVER_USER");
			AppUtils.getSession().setUser(deliverUser);
            StorageManager.saveDeliverUser();
			toaster.showToast("更新备用联系方式成功");
			finish();
			break;
		default:
			break;
		}
	}
}
