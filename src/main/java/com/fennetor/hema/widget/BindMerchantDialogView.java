/*
 * Form view for binding a merchant account: it reads a telephone number and a password from two
 * edit fields and, when both are filled in, hands them to the selection listener as a WrapperObj
 * with action "com.bind.merchant".
 */
package com.fennetor.hema.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.ptr.Entry;

public class BindMerchantDialogView extends ItemLinearLayout<Entry> implements View.OnClickListener {

    private EditText telephoneEt;
    private EditText passwordEt;
    private Button bindBtn;

    public BindMerchantDialogView(Context context) {
        super(context);
    }

    public BindMerchantDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindMerchantDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        telephoneEt = (EditText) findView(R.id.et_bind_merchant_telephone);
        passwordEt = (EditText) findView(R.id.et_bind_merchant_password);
        bindBtn = (Button) findView(R.id.btn_bind_merchant);
        // Only the bind button gets a listener; its click drives the whole form.
        bindBtn.setOnClickListener(this);
    }

    @Override
    public void accept(Entry data) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_bind_merchant){
            String password = passwordEt.getText().toString();
            String telePhone = telephoneEt.getText().toString();

            // The phone is checked before the password, so an empty phone shows its toast even
            // when the password is empty too; each failed check returns without notifying the
            // listener.
            if (TextUtils.isEmpty(telePhone)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }

            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            // With no listener set, valid input is dropped without any message.
            if(selectionListener!=null){
                WrapperObj<String> wrapperObj = new WrapperObj<>();
                // The password goes in data and the phone in title; the receiver must read them
                // from those slots.
                wrapperObj.setData(password);
                wrapperObj.setTitle(telePhone);
                wrapperObj.setIntent(new Intent("com.bind.merchant"));
                selectionListener.onItemChecked(wrapperObj, true);
            }
        }
    }
}
