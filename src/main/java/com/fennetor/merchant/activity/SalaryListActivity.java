/*
 * Shows five income amounts handed over by start() and opens a detail screen for each row. start()
 * puts the amounts into the intent under private keys, setupView prints them with a "元" suffix and
 * wires each row to onClick, and onClick picks the target by row id.
 */
package com.fennetor.merchant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.core.view.annotation.ViewInject;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;

import unnamed.ApiConfig;
import unnamed.DeepLinkHandler;

public class SalaryListActivity extends ParentActivity {

	/**
	 * Used only by start() and setupView, so start() is the way to fill these extras.
	 */
	private static String KEY_DELIVERY = "intent_key_delivery";
	private static String KEY_DELIVERY_AWARD = "intent_key_delivery_award";
	private static String KEY_SEND_ORDER_AWARD = "intent_key_send_order_award";
	private static String KEY_ERROR_CORRECTION = "intent_key_error_correction";
	private static String KEY_OTHER_MONEY = "intent_key_other_money";

	@ViewInject(R.id.ll_delivery)
	LinearLayout layoutDelivery;
	@ViewInject(R.id.tv_delivery)
	TextView textDelivery;
	@ViewInject(R.id.ll_delivery_award)
	LinearLayout layoutDeliveryAward;
	@ViewInject(R.id.tv_delivery_award)
	TextView textDeliveryAward;
	@ViewInject(R.id.ll_send_order_award)
	LinearLayout layoutSendOrderAward;
	@ViewInject(R.id.tv_send_order_award)
	TextView textSendOrderAward;
	@ViewInject(R.id.ll_error_correction)
	LinearLayout layoutErrorCorrection;
	@ViewInject(R.id.tv_error_correction)
	TextView textErrorCorrection;
	@ViewInject(R.id.ll_other_money)
	LinearLayout layoutOtherMoney;
	@ViewInject(R.id.tv_other_money)
	TextView textOtherMoney;

	/**
	 * The amounts stay strings and are displayed exactly as passed; no number parsing happens.
	 */
	public static void start(Context context, String delivery, String deliveryAward,
			String sendOrderAward, String errorCorrection, String otherMoney) {
		Intent intent = new Intent(context, SalaryListActivity.class);
		intent.putExtra(KEY_DELIVERY, delivery);
		intent.putExtra(KEY_DELIVERY_AWARD, deliveryAward);
		intent.putExtra(KEY_SEND_ORDER_AWARD, sendOrderAward);
		intent.putExtra(KEY_ERROR_CORRECTION, errorCorrection);
		intent.putExtra(KEY_OTHER_MONEY, otherMoney);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_salary_list);
		showTitleBar("收入", true);
	}

	@Override
	protected void setupView() {
		layoutDelivery.setOnClickListener(this);
		layoutDeliveryAward.setOnClickListener(this);
		layoutSendOrderAward.setOnClickListener(this);
		layoutErrorCorrection.setOnClickListener(this);
		layoutOtherMoney.setOnClickListener(this);
		Intent intent = getIntent();
		// String.format prints a missing extra as the text "null" before the suffix.
		textDelivery.setText(String.format("%s元",intent.getStringExtra(KEY_DELIVERY)));
		textDeliveryAward.setText(String.format("%s元",intent.getStringExtra(KEY_DELIVERY_AWARD)));
		textSendOrderAward.setText(String.format("%s元",intent.getStringExtra(KEY_SEND_ORDER_AWARD)));
		textErrorCorrection.setText(String.format("%s元",intent.getStringExtra(KEY_ERROR_CORRECTION)));
		textOtherMoney.setText(String.format("%s元",intent.getStringExtra(KEY_OTHER_MONEY)));
	}

	@Override
	public void onClick(View v) {
		// Row ids come from the five layouts wired in setupView; any other id falls to default and
		// does nothing.
		switch (v.getId()) {
		case R.id.ll_delivery:
			toaster.startActivity(FeeIncomeListActivity.class, false);
			break;
		case R.id.ll_delivery_award:
			toaster.startActivity(RewardIncomeListActivity.class, false);
			break;
		case R.id.ll_send_order_award:
			// This row opens a web page on ApiConfig.host through the deep link handler instead
			// of a native screen.
			DeepLinkHandler.handleUrl(SalaryListActivity.this,
					"https://" + ApiConfig.host + "/h5app/deliver_status.html");
			break;
		case R.id.ll_error_correction:
			toaster.startActivity(MyCorrectActivity.class, false);
			break;
		case R.id.ll_other_money:
			toaster.startActivity(InviteRewardListActivity.class, false);
			break;
		default:
			break;
		}
	}

}
