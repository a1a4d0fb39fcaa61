/*
 * Builds a payment-method picker. accept inflates one row per CsPayType into the container, picks
 * an icon by the pay-way code and preselects the first row. The field selectedPayWay is the shared
 * state: row taps overwrite it and move the filled marker. The pay button reports it to
 * selectionListener in a WrapperObj<Byte> with action "com.pay.dia.ok", and the cancel button
 * sends a bare Entry with action "com.pay.dia.cancel". initViews must run before accept, because
 * accept writes to the views it looks up.
 */
package com.fennetor.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.widget.item.ItemLinearLayout;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsPayType;
import com.fennetor.ptr.Entry;

import java.util.List;

import unnamed.SePayInfoManager;

/**
 * 支付方式选择
 * 
 */
public class PayWayDiaView extends ItemLinearLayout<WrapperObj<List<CsPayType>>> {

	private View cancelView;// 返回View
	private TextView moneyView;// 待支付详细金额显示
	private LinearLayout container;// 支付方式列表容器
	/**
	 * Holds 2 only until accept builds its first row, which then overwrites it with that row's
	 * code.
	 */
	private Byte selectedPayWay = Byte.valueOf((byte) 2); // 默认选中的支付方式
	private List<CsPayType> payWays;

	public PayWayDiaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PayWayDiaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PayWayDiaView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		cancelView = findView(R.id.dia_payway_cancel_tv);
		container = (LinearLayout) findView(R.id.dia_payway_container_ll);
		moneyView = (TextView) findView(R.id.dia_payway_money_tv);

		cancelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectionListener != null) {
					Entry entry = new Entry();
					Intent intent = new Intent("com.pay.dia.cancel");
					entry.setIntent(intent);
					selectionListener.onItemChecked(entry, true);
				}
			}
		});

		findViewById(R.id.dia_payway_pay_tv).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectionListener != null) {
					// The receiver reads the chosen code from the wrapper's data, for example 7
					// after the row with the union icon was tapped.
					WrapperObj<Byte> entry = new WrapperObj<Byte>();
					entry.setData(selectedPayWay);
					entry.setIntent(new Intent("com.pay.dia.ok"));
					selectionListener.onItemChecked(entry, true);
				}
			}
		});
	}

	@Override
	public void accept(final WrapperObj<List<CsPayType>> obj) {
		if (obj == null || obj.getData() == null) {
			return;
		}

		// first stays true until the first row is built, so only that row gets the recommend
		// marker and the initial selection.
		boolean first = true;
		payWays = obj.getData();
		moneyView.setText(obj.getTitle());
		if (null != payWays) {
			for (int i = 0; i < payWays.size(); i++) {
				View v = LayoutInflater.from(getContext()).inflate(R.layout.item_payway, null);
				ImageView icon = (ImageView) v.findViewById(R.id.iv_payway);
				ImageView ylIcon = (ImageView) v.findViewById(R.id.iv_payway_yl);
				TextView title = (TextView) v.findViewById(R.id.tv_payway_title);
				View re = v.findViewById(R.id.iv_is_recommand);
				final TextView tvRemark = (TextView) v.findViewById(R.id.tv_payway_desc);
				CsPayType item = payWays.get(i);
				byte type = item.getPayWay();
				// The recommend marker is shown on the first row, but the branches for codes 7 and
				// 9 to 12 hide it again on that same row.
				if (first) {
					re.setVisibility(View.VISIBLE);
				}
				// Icons by pay-way code: 1, 2, 5 and 7 use bundled drawables, and 9, 10, 11 and 12
				// share the icon resource that the wrapper supplies. Codes 7 and 9 to 12 also show
				// ylIcon, and any other code keeps the layout's default icon.
				if (payWays.get(i).getPayWay() == (byte) 1) {
					icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_alipay));
				} else if (payWays.get(i).getPayWay() == (byte) 2) {
					icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_wechat));
				} else if (payWays.get(i).getPayWay() == 5) {
					icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_cmb));
				} else if (payWays.get(i).getPayWay() == 7) {
					icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_payment_union));
					ylIcon.setVisibility(View.VISIBLE);
					re.setVisibility(View.GONE);
				} else if (type == 9 || type == 11 || type == 12 || type == 10) {
					icon.setImageDrawable(getResources().getDrawable(obj.getIconRes()));
					ylIcon.setVisibility(View.VISIBLE);
					re.setVisibility(View.GONE);
				} else if (payWays.get(i).getPayWay() == 9) {
					SePayInfoManager payInfoManager = SePayInfoManager.getInstance(getContext());
					if (payInfoManager.getStatus() == 1) {
						if (!TextUtils.isEmpty(payInfoManager.getSeName())) {
							if (TextUtils.isEmpty(payInfoManager.getSeType())) {
								continue;
							}
							icon.setImageDrawable(getResources().getDrawable(payInfoManager.getIconRes()));
							payWays.get(i).setTitle(payInfoManager.getSeName());
							payWays.get(i).setPayWay(payInfoManager.getTypeFlag());
							type = payInfoManager.getTypeFlag();
							ylIcon.setVisibility(View.VISIBLE);
							re.setVisibility(View.GONE);
						} else {
							continue;
						}
					} else {
						continue;
					}
				}

				// Copied into a final local so that each row's click listener captures that row's
				// own code.
				final byte payType = type;
				// Example: for codes [7, 2], row 0 gets the filled marker and selectedPayWay
				// becomes 7, while row 1 keeps the layout's default marker.
				if (first) {
					v.findViewById(R.id.iv_icon_payway).setBackgroundResource(R.drawable.icon_select_f);
					selectedPayWay = payType;
					first = false;
				}

				title.setText(payWays.get(i).getTitle());

				// The description line is hidden when it is empty. A non-empty textColor must be
				// in a format Color.parseColor accepts, or it throws IllegalArgumentException.
				String remark = item.getDescription();
				if (!TextUtils.isEmpty(remark)) {
					tvRemark.setText(remark);
					tvRemark.setVisibility(View.VISIBLE);
					String colorValue = item.getTextColor();
					if (!TextUtils.isEmpty(colorValue)) {
						tvRemark.setTextColor(Color.parseColor(colorValue));
					}
				} else {
					tvRemark.setVisibility(View.GONE);
				}
				// A tap clears the marker on every child of the container, then fills the tapped
				// row's marker, so exactly one row shows as selected.
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						selectedPayWay = payType;
						for (int i = 0; i < container.getChildCount(); i++) {
							container.getChildAt(i).findViewById(R.id.iv_icon_payway)
									.setBackgroundResource(R.drawable.icon_select_n);
						}
						v.findViewById(R.id.iv_icon_payway).setBackgroundResource(R.drawable.icon_select_f);
					}
				});
				container.addView(v);
			}
		}
	}
}
