/*
 * Backs a quick-withdraw confirmation dialog: accept stores the account overview and fills in the
 * amount and service-fee lines, and the three buttons share one onClick. Each button sets its own
 * action on the inherited entry, cast to WrapperObj, and passes it to selectionListener as
 * checked. The agreement button also needs the overview from accept and a non-empty protocol URL,
 * which it puts in the wrapper's title for the receiver.
 */
package com.fennetor.widget.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsAccountOverviewResponse;

public class QuickWithDrawDiaView extends ItemLinearLayout<WrapperObj<CsAccountOverviewResponse>> implements
		View.OnClickListener {

	private TextView moneyView;// 金额显示
	private TextView agreementView;// 提现协议
	private TextView cancelView;// 取消
	private TextView sureView;// 确定
	private TextView serviceFeeView;

	private CsAccountOverviewResponse overview;

	public QuickWithDrawDiaView(Context context) {
		super(context);
	}

	public QuickWithDrawDiaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickWithDrawDiaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		// Before accept has run, overview is null, so an agreement tap returns without reporting
		// anything.
		if (R.id.dialog_quick_withdraw_agreement_tv == v.getId()) {
			if (null == entry || selectionListener == null || null == overview
					|| TextUtils.isEmpty(overview.getQuickWithdrawServiceProtocolUrl())) {
				return;
			}
			// The URL travels in the title field and overwrites any title the wrapper had.
			Intent intent = new Intent("com.quick.withdraw.agreement");
			((WrapperObj<?>) entry).setIntent(intent);
			((WrapperObj<?>) entry).setTitle(overview.getQuickWithdrawServiceProtocolUrl());
			selectionListener.onItemChecked(entry, true);
		} else if (R.id.dialog_quick_withdraw_cancle_tv == v.getId()) {
			if (null == entry || selectionListener == null) {
				return;
			}
			Intent intent = new Intent("com.quick.withdraw.cancel.dia");
			((WrapperObj<?>) entry).setIntent(intent);
			selectionListener.onItemChecked(entry, true);
		} else if (R.id.dialog_quick_withdraw_sure_tv == v.getId()) {
			if (null == entry || selectionListener == null) {
				return;
			}
			Intent intent = new Intent("com.quick.withdraw.sure.dia");
			((WrapperObj<?>) entry).setIntent(intent);
			selectionListener.onItemChecked(entry, true);
		}
	}

	@Override
	protected void initViews() {
		moneyView = (TextView) findView(R.id.dialog_quick_withdraw_money_tv);
		serviceFeeView = (TextView) findView(R.id.dialog_quick_withdraw_service_fee_tv);
		agreementView = (TextView) findView(R.id.dialog_quick_withdraw_agreement_tv);
		cancelView = (TextView) findView(R.id.dialog_quick_withdraw_cancle_tv);
		sureView = (TextView) findView(R.id.dialog_quick_withdraw_sure_tv);

		agreementView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		sureView.setOnClickListener(this);
	}

	@Override
	public void accept(WrapperObj<CsAccountOverviewResponse> obj) {
		if (null == obj) {
			return;
		}
		overview = obj.getData();
		if (null == overview) {
			return;
		}
		// A position of -111 hides the amount line; any other position shows the formatted amount.
		if (obj.getPosition() != -111) {
			moneyView.setVisibility(View.VISIBLE);
			// The amount is turned into a string before formatting, so the resource pattern
			// receives text.
			moneyView.setText(String.format(getContext().getString(R.string.quick_withdraw_money),
					overview.getQuickWithdrawMoney() + ""));
		} else {
			moneyView.setVisibility(View.GONE);
		}
		// The fee line is filled in whatever the position is.
		serviceFeeView.setText(String.format(getContext().getString(R.string.quick_withdraw_service_fee),
				overview.getQuickWithdrawServiceFee() + ""));
	}
}
