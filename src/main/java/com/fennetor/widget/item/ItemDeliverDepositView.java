/*
 * Binds one deposit refund record to a list row: accept fills in the id, the time, the amount and
 * a status label, and shows the cancel button only for a pending record. Tapping cancel casts the
 * bound entry to WrapperObj, gives it action "com.deposit.cancel" and passes it to
 * selectionListener.
 */
package com.fennetor.widget.item;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsDeliverDepositHandle;

import unnamed.DateFormatUtil;

/**
 * 
 * @description 退款记录/申请列表
 * 
 */
public class ItemDeliverDepositView extends ItemLinearLayout<WrapperObj<CsDeliverDepositHandle>> {

	private TextView idView;// 编号
	private TextView timeView;// 申请时间
	private TextView statusView;// 状态
	private TextView moneyView;// 金额
	private TextView cancelView;// 撤销退款
	private CsDeliverDepositHandle deposit;

	public ItemDeliverDepositView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemDeliverDepositView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemDeliverDepositView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		idView = (TextView) findView(R.id.item_deposit_id_tv);
		timeView = (TextView) findView(R.id.item_deposit_time_tv);
		statusView = (TextView) findView(R.id.item_deposit_status_tv);
		moneyView = (TextView) findView(R.id.item_deposit_money_tv);
		cancelView = (TextView) findView(R.id.item_deposit_cancel_tv);
	}

	@Override
	public void accept(final WrapperObj<CsDeliverDepositHandle> obj) {
		if (null == obj) {
			return;
		}
		deposit = obj.getData();
		if (null == deposit) {
			return;
		}
		idView.setText("编号：" + deposit.getId());
		// getCreateTime must be non-null here, because its long value is unboxed and passed to
		// DateFormatUtil.formatMinute.
		timeView.setText("申请时间：" + DateFormatUtil.formatMinute(deposit.getCreateTime().longValue()));
		moneyView.setText(deposit.getDeposit() + "元");
		// Hidden first so that a row reused from a pending record does not keep its button; only
		// case 0 turns it back on.
		cancelView.setVisibility(View.GONE);

		final Byte status = deposit.getStatus();
		if (null != status) {
			// Codes -4 to 2 map to labels, and status 0 (pending review) is the only one that
			// offers cancelling.
			switch (status) {
				case -4:
					statusView.setText("状态：押金扣除失败");
					break;
				case -3:
					statusView.setText("状态：退款失败");
					break;
				case -2:
					statusView.setText("状态：取消退款");
					break;
				case -1:
					statusView.setText("状态：审核未通过");
					break;
				case 0:
					cancelView.setVisibility(View.VISIBLE);
					statusView.setText("状态：待审核");
					break;
				case 1:
					statusView.setText("状态：退款中");
					break;
				case 2:
					statusView.setText("状态：退款成功");
					break;
			}
		}
		cancelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is visible only for status 0, so a tap can reach here only then. The
				// check repeats that guard and also requires a listener and a bound entry.
				if (status.byteValue() == 0 && selectionListener != null && null != entry) {
					Intent intent = new Intent("com.deposit.cancel");
					WrapperObj<?> wrapperObj = (WrapperObj<?>) entry;
					wrapperObj.setIntent(intent);
					selectionListener.onItemChecked(entry, true);
				}
			}
		});
	}
}
