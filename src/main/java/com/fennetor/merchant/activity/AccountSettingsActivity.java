/*
 * Builds the form in code in setupView, filled in from the current deliver user. On save, it
 * checks the fields of the chosen withdrawal method and sets only those fields on the record from
 * AppUtils.copyDeliverUser, then sends that record with UpdateUserTask. The screen closes only
 * when the result STATUS is 0.
 */
package com.fennetor.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.DeliverUser;

import java.util.Map;

import unnamed.AppUtils;
import unnamed.UpdateUserTask;

/**
 * 账户设置：提现方式（1 支付宝，2 银行卡）和对应的账号，提交后写入骑士资料（UserService edit）。
 */
public class AccountSettingsActivity extends ParentActivity {

    private RadioButton alipayRadio;
    private RadioButton bankRadio;
    private EditText alipayEdit;
    private EditText bankEdit;
    private EditText bankSubNameEdit;
    private EditText bankAccountEdit;
    private EditText bankAccountNameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("账户设置", true);
    }

    @Override
    protected void setupView() {
        // Used only to fill in the form; submit sends the record from AppUtils.copyDeliverUser
        // instead.
        DeliverUser deliverUser = AppUtils.getDeliverUser();

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtils.dpToPx(this, 16);
        content.setPadding(padding, padding, padding, padding);

        RadioGroup wayGroup = new RadioGroup(this);
        wayGroup.setOrientation(RadioGroup.HORIZONTAL);
        alipayRadio = new RadioButton(this);
        alipayRadio.setText("支付宝");
        // generateViewId gives each button a unique id, which RadioGroup.check needs to select it
        // and which the group needs to keep only one button checked.
        alipayRadio.setId(View.generateViewId());
        bankRadio = new RadioButton(this);
        bankRadio.setText("银行卡");
        bankRadio.setId(View.generateViewId());
        wayGroup.addView(alipayRadio);
        wayGroup.addView(bankRadio);
        content.addView(wayGroup);

        alipayEdit = addEdit(content, "支付宝账号", deliverUser.getAlipayAccount());
        bankEdit = addEdit(content, "开户银行", deliverUser.getBank());
        bankSubNameEdit = addEdit(content, "开户支行", deliverUser.getBankSubName());
        bankAccountEdit = addEdit(content, "银行卡号", deliverUser.getBankAccount());
        bankAccountNameEdit = addEdit(content, "开户名", deliverUser.getBankAccountName());

        // withdrawWay is boxed and may be null; only 2 selects the bank card, while null, 1 or any
        // other value selects Alipay.
        if (deliverUser.getWithdrawWay() != null && deliverUser.getWithdrawWay() == 2) {
            wayGroup.check(bankRadio.getId());
        } else {
            wayGroup.check(alipayRadio.getId());
        }

        Button submitButton = new Button(this);
        submitButton.setText("保存");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submitButton);

        // The ScrollView lets the form scroll when it is taller than the frame.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        ((FrameLayout) findViewById(R.id.content_frame)).addView(scrollView);
    }

    /**
     * Appends to content in call order, so the order of the calls sets the order of the fields on
     * screen.
     */
    private EditText addEdit(LinearLayout content, String hint, String text) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setText(text);
        content.addView(edit);
        return edit;
    }

    private void submit() {
        DeliverUser saveUser = AppUtils.copyDeliverUser();
        // Only the fields of the checked method are set; the other method's fields keep whatever
        // the record already holds.
        if (alipayRadio.isChecked()) {
            String alipayAccount = alipayEdit.getText().toString().trim();
            // Input is trimmed first, so an account made only of spaces counts as empty.
            if (TextUtils.isEmpty(alipayAccount)) {
                toaster.showToast("请输入支付宝账号");
                return;
            }
            saveUser.setWithdrawWay((byte) 1);
            saveUser.setAlipayAccount(alipayAccount);
        } else {
            String bankAccount = bankAccountEdit.getText().toString().trim();
            String bankAccountName = bankAccountNameEdit.getText().toString().trim();
            // The card number and holder name are required; the bank and branch names may be saved
            // empty.
            if (TextUtils.isEmpty(bankAccount) || TextUtils.isEmpty(bankAccountName)) {
                toaster.showToast("请输入银行卡号和开户名");
                return;
            }
            saveUser.setWithdrawWay((byte) 2);
            saveUser.setBank(bankEdit.getText().toString().trim());
            saveUser.setBankSubName(bankSubNameEdit.getText().toString().trim());
            saveUser.setBankAccount(bankAccount);
            saveUser.setBankAccountName(bankAccountName);
        }
        // The base handling runs first; a STATUS of 0 closes the screen, and any other value
        // leaves the form open for another try.
        new UpdateUserTask(this) {
            @Override
            protected void handleUpdateResult(Map<String, Object> resultMap) {
                super.handleUpdateResult(resultMap);
                if (((Integer) resultMap.get("STATUS")).intValue() == 0) {
                    finish();
                }
            }
        }.execute(new DeliverUser[]{saveUser});
    }
}
