/*
 * Lets the user type a pickup code by hand. The ok button passes non-empty text to the inherited
 * acceptCode, and empty text shows an error toast instead. One second after setup, the field takes
 * focus and the soft keyboard is toggled.
 */
package com.fennetor.hema;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.fennetor.entity.HemaTopBarEntry;
import com.fennetor.merchant.R;

/**
 * 河马手动输入取件码
 */

public class HemaCodeInputActivity extends HemaCodeBaseActivity {

    private EditText inputEdit;
    private Button okButton;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(R.layout.hema_ac_code_input);
        getSupportActionBar().hide();
    }

    @Override protected void setupView() {
        super.setupView();

        inputEdit = (EditText) findViewById(R.id.hema_code_input_edt);
        okButton = (Button) findViewById(R.id.hema_code_input_ok_btn);
        okButton.setOnClickListener(this);

        // Posted with a 1000 ms delay. The field is made focusable and focused before the keyboard
        // is toggled, so typed text goes into it.
        inputEdit.postDelayed(new Runnable() {
            @Override public void run() {
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                //请求获取焦点
                inputEdit.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) inputEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 1000);
    }

    @Override protected HemaTopBarEntry createTopBarEntry() {
        return super.createTopBarEntry().setTitle2(getString(R.string.input));
    }

    @Override public void onClick(View view) {
        super.onClick(view);

        int viewId = view.getId();
        if ( R.id.hema_code_input_ok_btn == viewId ) {
            // Only emptiness is checked, so any non-empty text is sent as the code.
            if ( !TextUtils.isEmpty(inputEdit.getText().toString()) ) {
                acceptCode(inputEdit.getText().toString());
            } else {
                ToastUtils.showShort(R.string.error_hema_input);
            }
        }
    }
}
