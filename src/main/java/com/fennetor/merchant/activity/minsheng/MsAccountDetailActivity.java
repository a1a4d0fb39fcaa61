/*
 * Wallet summary screen showing balances, income, yields and the formatted account number. Every
 * onResume asks OpenAccountModel for the account info again, so coming back from roll-in, roll-out
 * or settings shows fresh figures. onResponse fills the views and keeps the notice URL that the
 * intro link opens. Clicks lead to roll-out, roll-in, history, the notice web page and settings.
 */
package com.fennetor.merchant.activity.minsheng;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.model.base.JsonModel;
import com.fennetor.model.minsheng.OpenAccountModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCmbcAccountRequest;
import com.fennetor.protocol.CsCmbcAccountResponse;

import unnamed.ApiResponse;
import unnamed.IntentNavigator;

public class MsAccountDetailActivity extends ParentActivity {


    private TextView allBalanceView;
    private TextView accBalanceView;
    private TextView rybBalanceView;
    private TextView yesterdayIncomeView;
    private TextView totalIncomeView;
    private TextView weekYieldView;
    private TextView tenThousandYieldView;
    private TextView rollInView;
    private TextView rollOutView;
    private TextView accountNumView;
    private TextView accountIntroView;
    private View settingsView;

    /**
     * Null until the first info response arrives; until then the intro click does nothing.
     */
    private String noticeUrl;

    @Override
    protected JsonModel createModel() {
        return createAccountModel();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.ac_ms_account_detail);
        showTitleBarWithButton("我的钱包", "记录", true);
    }

    @Override
    protected void setupView() {
        super.setupView();

        allBalanceView = (TextView) findViewById(R.id.ms_acc_detail_all_balance_tv);
        accBalanceView = (TextView) findViewById(R.id.ms_acc_detail_acc_balance_tv);
        rybBalanceView = (TextView) findViewById(R.id.ms_acc_detail_ryb_balance_tv);
        accountNumView = (TextView) findViewById(R.id.ms_acc_detail_account_num_tv);
        accountIntroView = (TextView) findViewById(R.id.ms_acc_detail_account_intro_tv);
        yesterdayIncomeView = (TextView) findViewById(R.id.ms_acc_detail_income_yesterday_tv);
        totalIncomeView = (TextView) findViewById(R.id.ms_acc_detail_income_all_tv);
        weekYieldView = (TextView) findViewById(R.id.ms_acc_detail_yield_week_tv);
        tenThousandYieldView = (TextView) findViewById(R.id.ms_acc_detail_yield_ten_thousand_tv);
        rollInView = (TextView) findViewById(R.id.ms_acc_detail_roll_in_tv);
        rollOutView = (TextView) findViewById(R.id.ms_acc_detail_roll_out_tv);

        // Passing the activity as listener sends these clicks to onClick below.
        rollOutView.setOnClickListener(this);
        rollInView.setOnClickListener(this);
        accountIntroView.setOnClickListener(this);

        settingsView = findViewById(R.id.ms_acc_detail_set_vw);
        settingsView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        showDefaultLoading();
        // Runs on each resume, not only on creation, so the figures refresh after every return to
        // this screen.
        getModel().getInfo(CsCmbcAccountRequest.Operation.GetAccountInfo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.ms_acc_detail_roll_out_tv) {
            toaster.startActivity(MsRollOutActivity.class, false);
        } else if (v.getId() == R.id.ms_acc_detail_roll_in_tv) {
            toaster.startActivity(MsRollInActivity.class, false);
        } else if (v.getId() == R.id.btn_right) {
            toaster.startActivity(MsAccHistory.class, false);
        } else if (v.getId() == R.id.ms_acc_detail_account_intro_tv) {
            if (!TextUtils.isEmpty(noticeUrl)) {
                IntentNavigator.openWebView(this, noticeUrl, "说明", false);
            }
        } else if (v.getId() == R.id.ms_acc_detail_set_vw) {
            toaster.startActivity(MsAccountSetActivity.class, false);
        }

    }

    protected OpenAccountModel getModel() {
        return (OpenAccountModel) model;
    }

    protected OpenAccountModel createAccountModel() {
        return new OpenAccountModel();
    }

    @Override
    public void onResponse(int reqCode, ApiResponse result, Object tag) {
        super.onResponse(reqCode, result, tag);
        hideProgress();

        if (reqCode == LQRequestAction.CMBC_GET_INFO.getCode()) {
            CsCmbcAccountResponse response = (CsCmbcAccountResponse) result.getResult();
            // A null response leaves the views and noticeUrl as they were.
            if (response != null) {
                // Values are turned into text by string concatenation, so a null value shows as
                // the text "null".
                rybBalanceView.setText(response.getCmbcAccountBalance() + "");

                String accBalanceStr = response.getTotalBalance() + "";
                accBalanceView.setText(accBalanceStr + "");

                String allBalanceStr = response.getTotalAssets() + "";
                allBalanceView.setText(allBalanceStr + "");

                // Builds "(type)number/name" with the number grouped in fours. For example, type
                // "T", number "1234567890" and name "N" give "(T)1234 5678 90/N".
                String accountNumStr = "(" + response.getCoreAcType() + ")" + formatAccountNum(response.getEAcNo()) + "/" + response.getName();
                String yesterdayIncomeStr = response.getYesterdayProfit() + "";
                String totalIncomeStr = response.getTotalProfit() + "";
                accountNumView.setText(accountNumStr);
                yesterdayIncomeView.setText(yesterdayIncomeStr + "");
                totalIncomeView.setText(totalIncomeStr + "");
                weekYieldView.setText(response.getAnnualReturnBy7() + "");
                tenThousandYieldView.setText(response.getProfitPerAcc() + "");

                // Replaced on every successful response. If the response has no URL, the intro
                // click is ignored.
                noticeUrl = response.getNoticeUrl();
            }
        }

    }

    /**
     * Inserts a space before every fourth character after the first, so "123456789" becomes "1234
     * 5678 9". A null or empty input gives an empty string.
     */
    private String formatAccountNum(String accountNum) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(accountNum)) {
            for (int i = 0; i < accountNum.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    sb.append(" ");
                }
                sb.append(accountNum.charAt(i));
            }
        }
        return sb.toString();
    }
}
