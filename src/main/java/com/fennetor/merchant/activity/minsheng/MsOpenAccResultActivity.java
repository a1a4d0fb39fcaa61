/*
 * Shows the result of opening an account. It reads the account number from the "string_param"
 * extra and displays it with a space before every fourth character after the first, so "12345678"
 * becomes "1234 5678".
 */
package com.fennetor.merchant.activity.minsheng;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;

public class MsOpenAccResultActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_ms_open_acc_result);
        showTitleBar("开户结果", true);
    }

    @Override
    protected void setupView() {
        super.setupView();
        String accountNum = getIntent().getStringExtra("string_param");
        StringBuffer sb = new StringBuffer();
        // A missing or empty extra leaves the number view blank.
        if (!TextUtils.isEmpty(accountNum)) {
            for (int i = 0; i < accountNum.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    sb.append(" ");
                }
                sb.append(accountNum.charAt(i));
            }
        }

        TextView numView = (TextView) findViewById(R.id.ms_acc_result_num_tv);
        numView.setText(sb.toString());
    }
}
