/*
 * Shows one withdrawal record, passed in the intent, as labelled text lines inside a scroll view.
 * start puts the record under WITHDRAW and launches for a result from a fragment. setupView reads
 * the record back, formats the amount and times through AppUtils, and maps the status byte to a
 * label with statusName. The time, fail reason and fail tip lines appear only when those fields
 * are set.
 */
package com.fennetor.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.welrotra.datatype.commerce.DeliverWithdraw;

import java.util.Date;

import unnamed.AppUtils;

/**
 * 提现详情：显示提现记录列表里点中的一条提现（extra "WITHDRAW"）。
 */
public class GetMoneyDetailActivity extends ParentActivity {

    /**
     * Started from the fragment, so any result is delivered to that fragment with requestCode.
     */
    public static void start(Fragment fragment, DeliverWithdraw withdraw, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), GetMoneyDetailActivity.class);
        intent.putExtra("WITHDRAW", withdraw);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.content_frame);
        showTitleBar("提现详情", true);
    }

    @Override
    protected void setupView() {
        // The record, its money and its status are used without null checks, so callers must pass
        // a record with money set.
        DeliverWithdraw withdraw = (DeliverWithdraw) getIntent().getSerializableExtra("WITHDRAW");
        StringBuilder sb = new StringBuilder();
        sb.append("提现号：").append(withdraw.getId()).append("\n");
        // The amount is turned into a float before being formatted with two decimals.
        sb.append("提现金额：").append(AppUtils.formatTwoDecimals(withdraw.getMoney().floatValue())).append("元\n");
        sb.append("提现状态：").append(statusName(withdraw.getStatus())).append("\n");
        if (withdraw.getCreateTime2() != null) {
            // The value is used as epoch milliseconds through new Date(long).
            sb.append("申请时间：").append(AppUtils.formatDateTimeMinutes(new Date(withdraw.getCreateTime2()))).append("\n");
        }
        if (withdraw.getEndTime2() != null) {
            sb.append("打款时间：").append(AppUtils.formatDateTimeMinutes(new Date(withdraw.getEndTime2()))).append("\n");
        }
        if (!TextUtils.isEmpty(withdraw.getFailReason())) {
            sb.append("失败原因：").append(withdraw.getFailReason()).append("\n");
        }
        if (!TextUtils.isEmpty(withdraw.getFailTip())) {
            sb.append(withdraw.getFailTip()).append("\n");
        }

        TextView detailView = new TextView(this);
        detailView.setTextSize(16);
        detailView.setLineSpacing(0, 1.5f);
        detailView.setText(sb.toString());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(detailView);
        ((FrameLayout) findViewById(R.id.content_frame)).addView(scrollView);
    }

    /**
     * The same labels as the rows of the withdraw list.
     */
    private String statusName(Byte status) {
        // A null status gives an empty label, and the check also keeps the switch from unboxing a
        // null Byte.
        if (status == null) {
            return "";
        }
        switch (status) {
            case 0:
            case 15:
                return "待处理";
            case 1:
                return "已打款";
            case 2:
            case 10:
            case 11:
                return "处理中";
            case 3:
                return "打款失败";
            case 4:
                return "冻结";
            // Unlisted codes give an empty label, so the status line still appears, but blank.
            default:
                return "";
        }
    }
}
