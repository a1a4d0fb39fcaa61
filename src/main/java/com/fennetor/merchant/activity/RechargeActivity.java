/*
 * Shows the current balance, a list of payment methods and an amount field, then creates a
 * recharge order and hands it to Alipay, WeChat Pay or a UnionPay flow. setupView fills three
 * fixed methods and renders every row through addPayWayView, and the SE query started in onCreate
 * may append one more row for a device payment type. doConfirm stores the amount in rechargeItem
 * and starts RechargeTask, which picks the client SDK from selectedPayWay once the order comes
 * back. Outcomes arrive through payResultHandler for Alipay, through onActivityResult followed by
 * a server query for UnionPay, and through onEvent, and they end in a dialog or in finish().
 */
package com.fennetor.merchant.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.core.event.recever.EventBus;
import com.framework.core.view.annotation.ViewInject;
import com.framework.core.view.annotation.event.OnClick;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.merchant.wxapi.WXPayEntryActivity;
import com.fennetor.protocol.CsGetUserProfileResponse;
import com.fennetor.protocol.CsPayType;
import com.fennetor.protocol.CsUnionPayResultQueryRequest;
import com.welrotra.datatype.commerce.AccountOverview;
import com.welrotra.datatype.commerce.RechargeItem;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountOverviewAction;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.DeliveryPayHelper;
import unnamed.ErrorLogger;
import unnamed.IntentNavigator;
import unnamed.MemoParser;
import unnamed.RechargeOrderTask;
import unnamed.WeChatPayHelper;

public class RechargeActivity extends ParentActivity {

	/**
	 * Parsed as a double by typedAmount and doConfirm; the buttons write values back through
	 * Double concatenation, so the field shows text such as "110.0".
	 */
	@ViewInject(R.id.money) private EditText moneyInput;

	// 账户信息
	private AccountOverview accountOverview = null;

	// SE payment (Samsung, Huawei, Meizu, Mi)
	protected String sePayName;
	/**
	 * Filled only in the onCreate callback when seType matches an entry of sePayTypes; a non-empty
	 * sePayType later lets non-7 UnionPay orders go to startSEPay.
	 */
	protected String sePayType;
	/**
	 * 0 until the SE query answers, 1 after a matching type, -1 after onError or an exception from
	 * the query call.
	 */
	protected int sePayStatus = 0;
	protected int sePayIcon;
	/**
	 * Replaced by the sePayWays entry at the matching index when a known SE type is reported.
	 */
	protected byte sePayWay = 9;
	/**
	 * These three arrays are parallel: index j of sePayTypes selects sePayWays[j] and
	 * sePayIcons[j], so type "04" gives pay way 9 and the second icon.
	 */
	protected byte[] sePayWays = new byte[]{ 11, 9, 12, 10 };
	protected String[] sePayTypes = new String[]{ "02", "04", "27", "25" };
	protected int[] sePayIcons = new int[] { R.drawable.icon_payment_samsung, R.drawable.icon_payment_huawei,
			R.drawable.icon_payment_meizu, R.drawable.icon_payment_mi };

	// union pay
	protected String unionTradeNumber;
	/**
	 * Both come from the order response and are sent back with unionPayResultQuery once the
	 * UnionPay SDK reports success.
	 */
	protected String unionPayPackage;
	/**
	 * Passed as the mode argument to both startPay and startSEPay.
	 */
	protected final String payMode = "00";

	// 银联支付 查询结果 use
	protected CsUnionPayResultQueryRequest.Type queryType = CsUnionPayResultQueryRequest.Type.DeliverRecharge;

	/**
	 * Parallel lists read by the same index in setupView; the SE callback appends to both
	 * together.
	 */
	private List<CsPayType> payTypes = new ArrayList<CsPayType>();
	private List<Integer> payTypeIcons = new ArrayList<Integer>();

	private LinearLayout payWayContainer;

	/**
	 * Set to the first row's pay way by addPayWayView and to the tapped row on each click;
	 * RechargeTask sends it as PAY_WAYS and branches on its byteValue.
	 */
	private Byte selectedPayWay = (byte) 1;
	private double balance = 0;

	/**
	 * Carries the confirmed amount into the order arguments, the WeChat parameters and the Alipay
	 * call.
	 */
	private RechargeItem rechargeItem = new RechargeItem();

	/**
	 * Static, so the value is shared by every instance; setupView sets it from the "amount" extra,
	 * and doMinus and payResultHandler read it.
	 */
	public static boolean hasPresetAmount = false;

	/**
	 * 0.0 when the intent has no "amount" extra, which setupView treats as no preset.
	 */
	private Double fixedAmount; // 预设的最低充值金额

	// 支付宝支付结果处理
	Handler payResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			new MemoParser(result);
			switch (msg.what) {
				case 1:
				case 2:
					if (DeliveryPayHelper.isPaySuccess(result)) {
						if (hasPresetAmount) {
							// With a preset amount the success title depends on the user's
							// auto-certificate status; without one the plain success dialog is
							// shown.
							Byte autoCertificateStatus = AppUtils.getDeliverUser().getAutoCertificateStatus();
							String title = autoCertificateStatus != null
									&& autoCertificateStatus.byteValue() == CsGetUserProfileResponse.STATUS_AUTO_CER_EXAM_PASSED.byteValue()
									? "在线培训已通过，请等待开通！"
									: "充值成功，你可进行在线培训啦！";
							Dialog dialog = new AlertDialog.Builder(RechargeActivity.this)
									.setTitle(title)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialogInterface, int i) {
													// Status is read again at click time, so navigation
													// follows the value current when the button is
													// pressed; a passed status opens HomeActivity, any
													// other opens the training page, and both finish
													// this screen.
													Byte status = AppUtils.getDeliverUser().getAutoCertificateStatus();
													if (status != null
															&& status.byteValue() == CsGetUserProfileResponse.STATUS_AUTO_CER_EXAM_PASSED.byteValue()) {
														Intent intent = new Intent(RechargeActivity.this, HomeActivity.class);
														startActivity(intent);
													} else {
														IntentNavigator.openWebView(RechargeActivity.this,
																"https://" + ApiConfig.host + "/h5app/peixun/index.html",
																"在线培训", false);
													}
													finish();
												}
											})
									.create();
							dialog.show();
							// Without setCancelable(false) the back key could dismiss the dialog
							// and skip the navigation in its button.
							dialog.setCancelable(false);
							dialog.show();
						} else {
							showResultDialog(true);
						}
					} else {
						showResultDialog(false);
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.activity_recharge);
		try {
			// The callback may add one row for a device SE method; a matching type also enables
			// the startSEPay branch in handleRechargeOrder.
			UPPayAssistEx.getSEPayInfo(this, new UPQuerySEPayInfoCallback() {
				@Override
				public void onResult(String seName, String seType, int i, Bundle bundle) {
					Log.v("paydev", "onResultSEName" + seName + "seType" + seType + "i" + i);
					// The first matching type wins and returns, so one callback adds at most one
					// SE row.
					if (!TextUtils.isEmpty(seType)) {
						for (int j = 0; j < sePayTypes.length; j++) {
							if (sePayTypes[j].equals(seType)) {
								sePayStatus = 1;
								sePayName = seName;
								sePayType = seType;
								sePayIcon = sePayIcons[j];
								sePayWay = sePayWays[j];
								if (sePayStatus == 1 && !TextUtils.isEmpty(sePayName) && !TextUtils.isEmpty(sePayType)) {
									CsPayType payType = new CsPayType();
									payTypeIcons.add(sePayIcon);
									payType.setTitle(sePayName);
									payType.setPayWay(sePayWay);
									payTypes.add(payType);
									// Index 3 is not 0, so this row is never made the default
									// selection.
									addPayWayView(3, payType, sePayIcon);
								}
								return;
							}
						}
					}

				}

				@Override
				public void onError(String s, String s1, String s2, String s3) {
					Log.v("paydev", "onError;s:"+ s + ";s1:"+ s1 + ";s2:"+ s2 + ";s3:"+s3);
					sePayStatus = -1;
				}
			});
		} catch (Exception e) {
			// Any exception from the SDK call marks SE payment as unavailable.
			ErrorLogger.log(e);
			sePayStatus = -1;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
    protected void setupView() {
    	showTitleBarWithText("充值", "押金退款记录");

		CsPayType payWayAlipay = new CsPayType();
		payWayAlipay.setPayWay((byte) 1);
		payWayAlipay.setTitle("支付宝支付");
		payTypes.add(payWayAlipay);
		payTypeIcons.add(R.drawable.icon_payment_alipay);

		CsPayType payWayWechat = new CsPayType();
		payWayWechat.setPayWay((byte) 2);
		payWayWechat.setTitle("微信支付");
		payTypes.add(payWayWechat);
		payTypeIcons.add(R.drawable.icon_payment_wechat);

		CsPayType payWayUnion = new CsPayType();
		payWayUnion.setPayWay((byte) 7);
		payWayUnion.setTitle("云闪付");
		payTypes.add(payWayUnion);
		payTypeIcons.add(R.drawable.icon_payment_union);

		// An extra of 50 puts "50.0" in the field, shows the tip and makes 50 the floor for
		// doMinus.
		fixedAmount = this.getIntent().getDoubleExtra("amount", 0.00);
		if (fixedAmount != 0) {
			hasPresetAmount = true;
			moneyInput.setText(fixedAmount + "");
			this.findViewById(R.id.ll_chongzhi_tip).setVisibility(View.VISIBLE);
		} else {
			hasPresetAmount = false;
			this.findViewById(R.id.ll_chongzhi_tip).setVisibility(View.GONE);
		}

		payWayContainer = (LinearLayout) (this.findViewById(R.id.recharge_container_ll));
		// Row 0 (Alipay) becomes the initial selection inside addPayWayView.
		for (int i = 0; i < payTypes.size(); i++) {
			final int index = i;
			addPayWayView(index, payTypes.get(index), payTypeIcons.get(index));
		}

		this.findViewById(R.id.balance_about).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentNavigator.openWebView(RechargeActivity.this, "https://h5.merchant.example/h5app/appdoc/yajinhelp.html", "帮助", false);
			}
		});
    }

	/**
	 * Inflates one payment row, shows its badge and description, and wires a click that makes it
	 * the only selected row.
	 */
	private void addPayWayView(int index, CsPayType payInfo, int icon) {
		View child = LayoutInflater.from(this).inflate(R.layout.adapter_payway, null);

		ImageView iconPayway = ((ImageView) child.findViewById(R.id.iv_payway));
		ImageView iconPaywayYl=(ImageView) (child.findViewById(R.id.iv_payway_yl));
		TextView title = (TextView) child.findViewById(R.id.tv_payway_title);
		child.findViewById(R.id.iv_is_recommand);
		TextView desc = (TextView) child.findViewById(R.id.tv_payway_desc);

		final byte payWay = payInfo.getPayWay();
		// Only the row added with index 0 starts selected and sets selectedPayWay.
		if (index == 0) {
			child.findViewById(R.id.iv_icon_payway).setBackgroundResource(
					R.drawable.icon_select_f);
			selectedPayWay = payWay;
		}
		// The badge is shown for pay way 7 and for the four values in sePayWays.
		if (payWay==7||payWay==9||payWay==11||payWay==12||payWay==10){//添加云闪付

			iconPaywayYl.setVisibility(View.VISIBLE);
		}
		//addition desc support
		String textInfo = payInfo.getDescription();
		if (!TextUtils.isEmpty(textInfo)) {
			desc.setText(textInfo);
			desc.setVisibility(View.VISIBLE);
			String textColor = payInfo.getTextColor();
			if (!TextUtils.isEmpty(textColor)) {
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
				desc.setTextColor(Color.parseColor(textColor));
			}
		} else {
			desc.setVisibility(View.GONE);
		}
		title.setText(payInfo.getTitle());
		iconPayway.setImageDrawable(getResources().getDrawable(icon));
		child.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPayWay = payWay;
				// Every row is reset to the unselected icon first, so exactly the tapped row ends
				// up marked.
				for (int i = 0; i < payWayContainer.getChildCount(); i++) {
					payWayContainer.getChildAt(i).findViewById(R.id.iv_icon_payway).setBackgroundResource(R.drawable.icon_select_n);
				}
				view.findViewById(R.id.iv_icon_payway).setBackgroundResource(R.drawable.icon_select_f);
			}
		});
		payWayContainer.addView(child);
	}


	@Override
	protected void setupData() {
		// The passed "money" is shown at once; BalanceQueryTask later overwrites balance and the
		// label with the server value.
		balance = this.getIntent().getExtras().getDouble("money");
		toaster.setTextById(R.id.balance, "￥" + AppUtils.formatTwoDecimals(balance));

		new BalanceQueryTask().execute(new Void[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the refund history and passes the balance known at the moment of the click.
			case R.id.btn_right:
				Intent intent = new Intent(this, DepositRefundHistoryActivity.class);
				intent.putExtra("money", balance);
				startActivity(intent);
				break;

			default:
				break;
		}
	}
	@Override
	protected void sendRequest() {
	}
	/**
	 * Steps down by 10 only while the amount is above the floor: with no preset, 120 becomes 110.0
	 * and 100 gives the toast; with a preset of 50, 60 becomes 50.0.
	 */
	@OnClick(R.id.minus)
	public void doMinus(View v) {
		// Unparsable text counts as 0, so it ends in the floor toast.
		Double val = typedAmount();
		if (hasPresetAmount) {
			if (val > fixedAmount) {
				val -= 10;
				moneyInput.setText(val + "");
			} else {
				toaster.showToast("最低不能小于" + fixedAmount + "元");
			}
		} else {
			if (val > 100) {
				val -= 10;
				moneyInput.setText(val + "");
			} else {
				toaster.showToast("最低不能小于100元");
			}
		}
	}
	/**
	 * No upper bound; an empty field becomes 10.0.
	 */
	@OnClick(R.id.add)
	public void doAdd(View v) {
		Double val = typedAmount();
		val += 10;
		moneyInput.setText(val + "");
	}

	/**
	 * The typed amount for "-" and "+"; empty or unparsable text counts as 0, as in doConfirm.
	 */
	private double typedAmount() {
		try {
			return Double.valueOf(moneyInput.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	/**
	 * Any parse failure is logged and treated as 0, which the check below rejects; only amounts
	 * above zero reach RechargeTask.
	 */
	@OnClick(R.id.confirm)
	public void doConfirm(View v) {
		String sVal = moneyInput.getText().toString();
		double val;
		try {
			val = Double.valueOf(sVal);
		}catch (Exception e){
			ErrorLogger.log(e);
			val = 0;
		}
		if (val <= 0) {
			Toast.makeText(this, "金额不能为0", Toast.LENGTH_SHORT).show();
		} else {
			rechargeItem.setRechargeMoney(val);
			// The task reads rechargeItem and selectedPayWay on the background thread, when the
			// request is built.
			new RechargeTask().execute(new Void[0]);
		}
	}

	/**
	 * Ignores param and data: any event tells AccountActivity to refresh and closes this screen.
	 */
	@Override
	public void onEvent(int param, Object data) {
		EventBus.createtInstance().sendEvent(AccountActivity.class, 0, null);
		this.finish();
	}
	/**
	 * Success notifies AccountActivity and finishes; the failure button only closes the dialog, so
	 * the user stays here and can try again.
	 */
	protected void showResultDialog(boolean result) {
		if (result) {
			Dialog dialog = new AlertDialog.Builder(RechargeActivity.this)
					.setTitle("充值成功")
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									EventBus.createtInstance().sendEvent(AccountActivity.class, 0, null);
									finish();
								}
							})
					.create();
			dialog.show();
			dialog.setCancelable(false);
			dialog.show();
		} else {
			Dialog dialog = new AlertDialog.Builder(RechargeActivity.this)
					.setTitle("充值失败")
					.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialogInterface, int i) {
						}
					})
					.create();
			dialog.show();
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Handles the UnionPay result in "pay_result": success starts a server query whose response
	 * reaches setupResponse, cancel shows the failure dialog, and other values such as fail show
	 * nothing here. A null data intent throws, and the catch logs it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			Bundle extras = data.getExtras();
			if (extras != null) {
				String result = extras.getString("pay_result");
				if (!TextUtils.isEmpty(result)) {
					// 结果result表示支付的情况，成功success、失败fail、取消cancel
					if (result.equalsIgnoreCase("success")) {
                        showEmptyLoading();
						serviceHelper.unionPayResultQuery(unionPayPackage, unionTradeNumber, queryType);
					} else if (result.equalsIgnoreCase("cancel")) {
						this.showResultDialog(false);
					}
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Loading is hidden for every response, but only what 43 shows the success dialog.
	 */
	@Override
	public void setupResponse(int what, int interfaceVersion, HashMap data) {
		super.setupResponse(what, interfaceVersion, data);
		hideLoading();
		if (what == 43) {
			this.showResultDialog(true);
		}
	}

	@Override
	public void doError(int what) {
		super.doError(what);
		hideLoading();
	}

	/**
	 * Raw AsyncTask: onPreExecute shows progress, doInBackground fetches the overview, and
	 * onPostExecute updates balance and the label.
	 */
	class BalanceQueryTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			// The cast holds because setupData passes a Void[] to execute.
			return fetchAccountOverview((Void[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showAccountOverview((Map<String, Object>)result);
		}

		@Override
		protected void onPreExecute() {
			showProgress("连接中");
			super.onPreExecute();
		}

		protected Map<String, Object> fetchAccountOverview(Void ... params) {
			Map<String, Object> args = new HashMap<String, Object>();
			AccountOverviewAction action = AccountOverviewAction.getInstance();
			args.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
			return action.sendRequest(args);
		}

		protected void showAccountOverview(Map<String, Object> data) {
			hideProgress();
			// STATUS is unboxed here, and 0 means success.
			int status = (Integer)data.get("STATUS");
			if (status == 0) {
				accountOverview = (AccountOverview) data.get("ACCOUNT_OVERVIEW");
				balance = accountOverview.getMoney();
				toaster.setTextById(R.id.balance, "￥" + AppUtils.formatTwoDecimals(accountOverview.getMoney()));
			} else {
				toaster.showToast("获取垫付金额失败");
			}
		}
	}

	public class RechargeTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			// Arrays.copyOf builds a Void[] whatever the runtime type of params is.
			return submitRechargeOrder(java.util.Arrays.copyOf(params, params.length, Void[].class));
		}

		@Override
		protected void onPostExecute(Object result) {
			handleRechargeOrder((Map<String, Object>)result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDefaultLoading();
		}

		/**
		 * WX_PAY parameters are added only when pay way 2 is selected.
		 */
		protected Map<String, Object> submitRechargeOrder(Void ... params) {
			Map<String, Object> args = new HashMap<String, Object>();
			rechargeItem.setDescription("充值");
			args.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
			args.put("RECHARGE_MONEY", rechargeItem.getRechargeMoney());
			args.put("USABLE_MONEY", rechargeItem.getUsableMoney());
			args.put("PAY_WAYS", selectedPayWay);
			if (selectedPayWay.byteValue() == 2)
				args.put("WX_PAY", WeChatPayHelper.buildRechargeParams(rechargeItem));
			return RechargeOrderTask.getInstance().sendRequest(args);
		}

		/**
		 * A nonzero STATUS only hides the progress, with no message shown.
		 */
		protected void handleRechargeOrder(Map<String, Object> data) {
			hideProgress();
			int status = (Integer)data.get("STATUS");
			if (status == 0) {
				// The order id is used only by the Alipay branch.
				int orderId = (Integer) data.get("RECHARGE_ORDER_ID");
				if (selectedPayWay.byteValue() == 2) {
					String noncestr = (String) data.get("WX_NONCE_STR");
					String partnerId = (String) data.get("WX_PARTNER_ID");
					String prepayId = (String) data.get("WX_PREPAY_ID");
					String timeStamp = (String) data.get("WX_TIMESTAMP");
					String sign = (String) data.get("WX_SIGN");
					String outTradeNo = (String) data.get("WX_OUT_TRADE_NUM");
					// Reset before launching WeChat Pay, so the entry activity starts from a
					// cleared status.
					WXPayEntryActivity.payStatus = 0;
					WeChatPayHelper.payWithWeChat(RechargeActivity.this, outTradeNo, partnerId, prepayId, noncestr, timeStamp, sign);
				} else if (selectedPayWay.byteValue() == 1) {
					DeliveryPayHelper.startAliPay(RechargeActivity.this, payResultHandler, orderId, rechargeItem);
				} else {
					// Pay way 7 and the SE pay ways share this branch; without a trade number the
					// failure dialog is shown.
					unionTradeNumber = (String) data.get("PARA_UNION_PAY_TRADENUMBER");
					unionPayPackage = (String) data.get("PARA_UNION_PAY_PACKAGE");
					if (!TextUtils.isEmpty(unionTradeNumber)) {
						// Pay way 7 uses the UnionPay app; any other way here needs a detected SE
						// type, or the failure dialog is shown.
						if (selectedPayWay.byteValue() == 7) {
							// 云闪付 app 支付
							UPPayAssistEx.startPay(RechargeActivity.this, null, null, unionTradeNumber, payMode);
						} else if (!TextUtils.isEmpty(sePayType)) {
							UPPayAssistEx.startSEPay(RechargeActivity.this, null, null, unionTradeNumber, payMode, sePayType);
						} else {
							showResultDialog(false);
						}
					} else {
						showResultDialog(false);
					}
				}
			}
		}
	}
}
