package com.welrotra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.framework.core.base.ResponseHandler;
import com.framework.core.event.recever.EventBus;
import com.framework.core.event.recever.EventReceiver;
import com.framework.core.json.JsonParser;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.R;
import com.fennetor.protocol.CsAnonymousCallResponse;
import com.fennetor.protocol.CsPaiduiPhoto;
import com.fennetor.protocol.CsPayType;
import com.fennetor.ptr.Entry;
import com.welrotra.datatype.commerce.DaisongOrderItem;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import permissions.dispatcher.RuntimePermissions;
import unnamed.AppUtils;
import unnamed.BaseUiHelper;
import unnamed.ChatManager;
import unnamed.DataBus;
import unnamed.DeliverApi;
import unnamed.DeliveryPayHelper;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.Event;
import unnamed.GpsHelper;
import unnamed.ItemCheckListener;
import unnamed.MemoParser;
import unnamed.MessageRouter;
import unnamed.SePayInfoManager;
import unnamed.StorageManager;
import unnamed.ValueHolders;

@RuntimePermissions
public class OrderDetailFragment extends Fragment implements BDLocationListener, EventReceiver, GpsHelper.GpsFixListener, ItemCheckListener<Entry> {
	private String className = getClass().getSimpleName();
	private View paiduiFeeLayout;
	private TextView paiduiFeeView;
	private View noticeLayout;
	private TextView noticeView;
	private TextView remarkView;
	private double latitude;
	private double longitude;
	private EditText priceEditText;
	private OrderDetailLoadTask refreshTask;
	private TextView gpsStatusView;
	private List<CsPayType> payTypes;
	private AlertDialog payTypeDialog;
	private Dialog cancelDialog;
	private boolean acceptPending;
	private MediaPlayer mediaPlayer;
	boolean photoSelected;
	TextView messageCountView;
	TextView contactClientView;
	protected String payInfo;
	private View photoTimerLayout;
	private TextView photoTimerView;
	private TextView photoTimerTitleView;
	private Byte pendingStatus = null;
	private String confirmCode = null;
	private String confirmMessage = null;
	private ProgressDialog progressDialog = null;

	// Counts down to the next required photo upload, ticking once per second.
	@SuppressLint("HandlerLeak")
	private Handler photoCountdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any missing order, upload time or view ends the chain silently without rescheduling.
			if (order != null && order.getLastPhotoUploadTime() != null && photoTimerView != null) {
				long lastUploadTime = order.getLastPhotoUploadTime();
				// pageMode is the allowed interval in minutes, so the default 20 gives 1200
				// seconds; e.g. a last upload 300 s ago leaves 900 s, shown as 00:15:00.
				long remainSeconds = pageMode * 60 - (System.currentTimeMillis() - lastUploadTime) / 1000L;
				// Once the interval has run out the handler stops rescheduling itself, so the
				// countdown freezes on the overdue message until something sends a new message.
				if (remainSeconds <= 0L) {
					photoTimerView.setText("您已超出指定拍照时间间隔,请及时拍照");
				} else {
					NumberFormat format = NumberFormat.getInstance();
					// Pads each field to two digits so 3 hours, 5 minutes, 7 seconds shows as
					// 03:05:07.
					format.setMinimumIntegerDigits(2);
					long hours = remainSeconds / 3600L;
					long minutes = (remainSeconds - hours * 3600L) / 60L;
					String remain = format.format(hours) + ":" + format.format(minutes) + ":"
							+ format.format(remainSeconds - 3600L * hours - minutes * 60L);
					photoTimerView.setText("距离下次拍照还剩:" + remain);
					// Re-posts itself every second only while time remains; nothing here removes
					// pending messages, so each extra sendEmptyMessage starts another parallel
					// tick chain.
					photoCountdownHandler.sendEmptyMessageDelayed(0, 1000L);
				}
			}
		}
	};

	// Shows the outcome of a payment result message and reloads the order on success.
	private Handler paymentHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String result = (String) msg.obj;
			MemoParser parser = new MemoParser(result);
			switch (msg.what) {
				// Both result codes are handled the same way; success is decided from the result
				// text, not from msg.what.
				case 1:
				case 2: {
					String memo = parser.getMemo();
					if (!TextUtils.isEmpty(memo)) {
						toaster.showToast(memo);
					}
					if (DeliveryPayHelper.isPaySuccess(result)) {
						new AlertDialog.Builder(getContext())
								.setTitle("付款成功")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setCancelable(false).create().show();
						// Reloads this order and tells the order list (event 0) to refresh so both
						// screens reflect the payment.
						reloadOrder();
						EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
						// Leaves the switch so the failure dialog below is shown only when the
						// payment did not succeed.
						break;
					}
					new AlertDialog.Builder(getContext())
							.setTitle("付款失败").setPositiveButton("确定", null)
							.setCancelable(false).create().show();
					break;
				}
				default:
					break;
			}
			// Returning false lets the Handler's own handleMessage run too after this callback.
			return false;
		}
	});

	final String fragmentTag = "PHOTOURL";
	/**
	 * Builds the fragment from a full Order; onCreateView reads it back under the "ORDER" key.
	 */
	public static OrderDetailFragment withOrder(Order order) {
		OrderDetailFragment fragment = new OrderDetailFragment();

		Bundle args = new Bundle();
		args.putSerializable("ORDER", order);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Builds the fragment from an id only; onCreateView then always loads the order over the
	 * network.
	 */
	public static OrderDetailFragment withOrderId(long orderId) {
		OrderDetailFragment fragment = new OrderDetailFragment();

		Bundle args = new Bundle();
		args.putLong("ORDER_ID", orderId);
		fragment.setArguments(args);

		return fragment;
	}

	private Activity hostActivity;
	protected BaseUiHelper toaster;

	public Double courierLatitude = null;
	public Double courierLongitude = null;

	final int cameraRequestCode = 100;
	final int scanRequestCode = 101;
	final int statusCompleted = 103;
	final int statusCancel = 105;

	Order order = null;
	private double orderAmount = 0.0;
	Long orderId = null;
	LayoutInflater inflater = null;
	HashSet<OrderItem> orderItems = new HashSet<OrderItem>();

	View rootView = null;

	private LocationClient locationClient = null;
	private int pageMode = 20;
	private boolean hasLoaded = false;
	private byte pendingAction = -1;
	private boolean checkingArrival = false;

	private String extraInfoOne = null;
	private String extraInfoTwo = null;

	private boolean isRejecting = false;
	private int actionType = 0;

	private boolean isRefreshing = false;

	private Intent locationIntent = null;
	private String deliverHint = null;

	private DeliverApi orderApi;
	private byte paiduiPhotoType = CsPaiduiPhoto.TYPE_START;
	private boolean callOrderAccepted = true;
	private GpsHelper dialogHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registered with both buses before super.onCreate so events arriving during creation are
		// not missed.
		EventBus.createtInstance().register(this);
		DataBus.getInstance().register(this);
		if (savedInstanceState != null) {
			// Restores the photo path saved under fragmentTag when the fragment is recreated.
			photoPath = savedInstanceState.getString(fragmentTag);
		}
		hostActivity = getActivity();
		toaster = new BaseUiHelper(hostActivity, null);
		super.onCreate(savedInstanceState);
		dialogHelper = new GpsHelper(getActivity());
		// A failure to refresh pay info is only logged so it never blocks opening the detail
		// screen.
		try {
			SePayInfoManager.refreshInstance(getContext());
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	String photoPath;
	protected String transactionId;
	LinearLayout contentLayout;
	View deliverTipFeeLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.order_detail, container, false);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_img_bg);
		deliverTipFeeLayout = (LinearLayout) rootView.findViewById(R.id.ll_deliver_tip_fee);
		messageCountView = (TextView) rootView.findViewById(R.id.tv_message_count_client);
		contactClientView = (TextView) rootView.findViewById(R.id.tv_contact_client);
		priceEditText = (EditText) rootView.findViewById(R.id.et_product_price);
		gpsStatusView = (TextView) rootView.findViewById(R.id.tv_net_gps_status);
		contactClientView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Daisong orders call the destination phone of the first daisong item; this
				// assumes that list is non-empty.
				if (order.getType() != null && isDaisongType()) {
					String buyerHxName = ((DaisongOrderItem) order.getDaisongOrderItems().get(0)).getDestPhone();
					callWithTip(order.getDeliverPhone(), buyerHxName);
				} else {
					String buyerHxName = order.getCustomerPhone();
					contactClient(buyerHxName);
				}
			}
		});

		if (getArguments().containsKey("ORDER")) {
			order = (Order) getArguments().getSerializable("ORDER");
			orderId = order.getId();

			// Orders in status 2 or 5 are reloaded from the server; other statuses are drawn from
			// the passed object directly.
			if (order.getStatus().byteValue() == 2 || order.getStatus().byteValue() == 5) {
				refreshTask = new OrderDetailLoadTask();
				refreshTask.execute();
			} else {
				refreshDetail();
			}
		}
		// Checked independently of "ORDER", so arguments holding both keys trigger a load and the
		// id here wins.
		if (getArguments().containsKey("ORDER_ID")) {
			orderId = getArguments().getLong("ORDER_ID");
			refreshTask = new OrderDetailLoadTask();
			refreshTask.execute();
		}
		// The photo path depends on orderId, so it overwrites any path restored in onCreate.
		photoPath = StorageManager.imagesDir + "/goods_" + orderId + ".jpg";
		return rootView;
	}

	private void contactClient(String buyerHxName) {
		// Customers with a chat id are contacted by chat; others get a phone call.
		if (order.getCustomerHxId() != null) {
			MessageRouter.route(new Event("contact_client_hx"));
			contactCustomerHx(buyerHxName);
		} else {
			MessageRouter.route(new Event("contact_client_call"));
			callWithTip(order.getDeliverPhone(), buyerHxName);
		}
	}

	/**
	 * True only when the stored first-tip time falls on the same formatted date as now; a stored 0
	 * means no tip was ever shown.
	 */
	private boolean isCallTipShownToday() {
		long now = System.currentTimeMillis();
		long firstTip = StorageManager.loadLong("KEY_SHOW_CALL_TIP_TIME");
		if (firstTip != 0) {
			String tipDate = AppUtils.formatMillis(firstTip, AppUtils.datePattern);
			String curDate = AppUtils.formatMillis(now, AppUtils.datePattern);
			if (!TextUtils.isEmpty(curDate) && curDate.equals(tipDate)) {
				return true;
			}
		}
		return false;
	}

	private void contactCustomerHx(final String customerPhoneNumber) {
		if (!isCallTipShownToday()) {
			Dialog dialog = new AlertDialog.Builder(getActivity())
					.setMessage("请对客户说：您好，我是星速配送员")
					.setPositiveButton("好的", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							startHuanXinChat(customerPhoneNumber);
						}
					}).create();
			dialog.setCancelable(false);
			dialog.show();
		} else {
			startHuanXinChat(customerPhoneNumber);
		}
		// Saved regardless of whether the tip was shown, so the greeting tip appears at most once
		// per day.
		StorageManager.saveLong("KEY_SHOW_CALL_TIP_TIME", System.currentTimeMillis());


	}

	private void startHuanXinChat(final String customerPhoneNumber) {
		// Anonymous numbers are requested for MTPT orders or when the order asks for anonymous
		// calls; otherwise the real number is used directly.
		if (order.isMTPTOrder() || (order.getIsUseAnonymousCall() != null && order.getIsUseAnonymousCall())) {
			String deliverPhoneNumber = order.getDeliverPhone();
			Log.e("TAG", "goToHuanXin deliverPhone = " + deliverPhoneNumber + "; customerPhoneNumber = " + customerPhoneNumber);
			new DeliverApi(getActivity(), new ResponseHandler() {
				@Override
				public void preprocResponse(int reqType, int reqPara, String content) {
					HashMap para = (HashMap) JsonParser.decode(content);
					// Any unparsable reply, non-"0" rescode or network error falls back to the
					// failure dialog via startChat(…, false).
					if (para == null) {
						startChat(customerPhoneNumber, false);
						return;
					}
					String respCode = (String) para.get("rescode");
					if (!"0".equals(respCode)) {
						startChat(customerPhoneNumber, false);
						return;
					}
					setupResponse(reqType, reqPara, para);
				}

				@Override
				public void setupResponse(int reqType, int reqPara, HashMap para) {
					// Only request type 13 carries the anonymous-call response.
					if (reqType == 13) {
						CsAnonymousCallResponse response = (CsAnonymousCallResponse) para.get("PARA_RESPONSE");
						if (response != null && response.getAnonymousPhone() != null) {
							String anonymousPhone = response.getAnonymousPhone();
							startChat(anonymousPhone, true);
						} else {
							startChat(customerPhoneNumber, false);
						}
					}
				}

				@Override
				public void doError(int errorMessageId) {
					startChat(customerPhoneNumber, false);
				}
			}, new HttpLoadingInterface() {
				@Override
				public void showLoading() {
					showProgress("正在获取用户联系方式");
				}

				@Override
				public void dismissLoading() {
					dismissProgress();
				}

				@Override
				public void setTask(HttpAsyncTask task) {
				}
			}).anonymousCall(order.getId(), deliverPhoneNumber, customerPhoneNumber, isRejecting);
			// isRejecting applies to a single anonymous-call request and is cleared right after
			// sending it.
			isRejecting = false;
		} else {
			startChat(customerPhoneNumber, true);
		}
	}

	private void callWithTip(final String deliverPhoneNumber, final String customerPhoneNumber) {
		if (!isCallTipShownToday()) {
			Dialog dialog = new AlertDialog.Builder(getActivity())
					.setMessage("开头语请说：您好，我是星速配送员")
					.setPositiveButton("好的", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							callCustomer(deliverPhoneNumber, customerPhoneNumber);
						}
					}).create();
			dialog.setCancelable(false);
			dialog.show();
		} else {
			callCustomer(deliverPhoneNumber, customerPhoneNumber);
		}
		// Like the chat path, the tip timestamp is stored even if the tip dialog was shown this
		// time.
		StorageManager.saveLong("KEY_SHOW_CALL_TIP_TIME", System.currentTimeMillis());
	}

	private void callCustomer(final String deliverPhoneNumber, final String customerPhoneNumber) {
		Log.e("TAG", "callCustomer deliverPhone = " + deliverPhoneNumber + "; customerPhoneNumber = " + customerPhoneNumber);
		if (order.isMTPTOrder() || (order.getIsUseAnonymousCall() != null && order.getIsUseAnonymousCall())) {
			new DeliverApi(getActivity(), new ResponseHandler() {
				@Override
				public void preprocResponse(int reqType, int reqPara, String content) {
					HashMap para = (HashMap) JsonParser.decode(content);
					if (para == null) {
						dialPhone(customerPhoneNumber, false);
						return;
					}
					String respCode = (String) para.get("rescode");
					if (!"0".equals(respCode)) {
						dialPhone(customerPhoneNumber, false);
						return;
					}
					setupResponse(reqType, reqPara, para);
				}

				@Override
				public void setupResponse(int reqType, int reqPara, HashMap para) {
					if (reqType == 13) {
						CsAnonymousCallResponse response = (CsAnonymousCallResponse) para.get("PARA_RESPONSE");
						if (response != null && response.getAnonymousPhone() != null) {
							String anonymousPhone = response.getAnonymousPhone();
							dialPhone(anonymousPhone, true);
						} else {
							dialPhone(customerPhoneNumber, false);
						}
					}
				}

				@Override
				public void doError(int errorMessageId) {
					dialPhone(customerPhoneNumber, false);
				}
			}, new HttpLoadingInterface() {
				@Override
				public void showLoading() {
					showProgress("正在获取用户联系方式");
				}

				@Override
				public void dismissLoading() {
					dismissProgress();
				}

				@Override
				public void setTask(HttpAsyncTask task) {
				}
			}).anonymousCall(order.getId(), deliverPhoneNumber, customerPhoneNumber, isRejecting);
			isRejecting = false;
		} else {
			dialPhone(customerPhoneNumber, true);
		}
	}

	/**
	 * The boolean means a number is usable; false shows the failure dialog instead of opening a
	 * chat.
	 */
	private void startChat(String customerPhoneNumber, boolean isMtpt) {
		if (isMtpt) {
			ChatManager.getInstance().openChatWithOrder(getActivity(), order.getId(), order.getCustomerHxId(), customerPhoneNumber, order.getCustomerPhoto(), order.getCancelCode(),
					order.getCallCustomerPhoneEnable());
		} else {
			showCallFailedDialog();
		}
	}

	/**
	 * The boolean means a number is usable; false shows the failure dialog instead of dialing.
	 */
	private void dialPhone(String customerPhoneNumber, boolean isMtpt) {
		if (isMtpt) {
			((ParentActivity) getActivity()).setCallNumber(customerPhoneNumber);
		} else {
			showCallFailedDialog();
		}
	}

	private void showCallFailedDialog() {
		new AlertDialog.Builder(getActivity()).setTitle("提示！")
				.setMessage("获取用户联系方式失败，请检查网络是否正常！")
				.setPositiveButton("确定", null).create().show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ValueHolders.IdAllocator event) {
		reloadOrder();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ValueHolders.NullableLongHolder longHolder) {
		Long id = longHolder.getValue();
		// Unboxes both values, so a null orderId or null held value throws here.
		if (orderId.longValue() == id.longValue()) {
			reloadOrder();
		}
	}

	@Override
	public void onEvent(int eventType, Object eventPara) {
		// Event 1 reloads, 2 asks for a location fix with pending action 9, 0 refreshes status, 3
		// finishes with RESULT_OK, 4 reacts to updates of this order, 1002 reruns onResume; any
		// other type also finishes the activity.
		if (eventType == 1) {
			refreshTask = new OrderDetailLoadTask();
			refreshTask.execute();
		} else if (eventType == 2) {
			pendingAction = 9;
			requestLocationUpdate();
		} else if (eventType == 0) {
			refreshOrderStatus();
		} else if (eventType == 3) {
			if (getActivity() != null) {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		} else if (eventType == 4) {
			// Shadows the orderId field; compares against the loaded order's id instead.
			long orderId = (Long) eventPara;
			if (orderId == order.getId()) {
				onOrderUpdated();
			}
		} else if (eventType == 1002) {
			onResume();
		} else if (getActivity() != null) {
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.order_detail_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	public void reloadOrder() {
		refreshTask = new OrderDetailLoadTask();
		refreshTask.execute();
	}

	private void showNotTodayOrderDialog() {
		new AlertDialog.Builder(getActivity())
				.setMessage("此单非今日订单，请注意时间！")
				.setPositiveButton("确定", null)
				.create()
				.show();
	}

	/**
	 * Orders that can mark arrival, have no QR pay flag, or have QR pay go through the on-site
	 * steps; the rest go to storage permission with action type 3.
	 */
	private void handleOrderAction() {
		if ((order.getArrivedMerchantEnable() != null && order.getArrivedMerchantEnable())
				|| order.getHasQrPay() == null || order.getHasQrPay()) {
			// Type-101 payway orders first start queueing (pending action 9), or accept the
			// dispatch first (action 10) when not yet accepted.
			if (AppUtils.isType101(order.getDestPayway()) && !order.getIsStartedPaidui()) {
				if (order.getZhuanXiangAccepted() != null && !order.getZhuanXiangAccepted()) {
					DialogUtils2.showMessage(getActivity(), "确定开始处理派单！", "确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									acceptPending = true;
									callOrderAccepted = false;
									pendingAction = 10;
									requestLocationUpdate();
								}
							}
					);
				} else {
					new AlertDialog.Builder(getActivity()).setMessage("确认到达商家地址并开始排队?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									acceptPending = true;
									callOrderAccepted = false;
									pendingAction = 9;
									requestLocationUpdate();
								}
							})
							.setNegativeButton("取消", null).create().show();
				}
			} else if (AppUtils.isType101(order.getDestPayway()) && order.getIsStartedPaidui()) {
				paiduiPhotoType = CsPaiduiPhoto.TYPE_FINISH;
				checkBeforePickup();
			} else if (order.getZhuanXiangAccepted() != null && !order.getZhuanXiangAccepted()) {
				DialogUtils2.showMessage(getActivity(), "确定开始处理派单！", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								acceptPending = true;
								callOrderAccepted = false;
								pendingAction = 10;
								requestLocationUpdate();
							}
						}
				);
			} else if (order != null && order.isPaiDuiOrder()) {
				confirmStartPaidui();
			} else if (order.getArrivedMerchantEnable() != null && order.getArrivedMerchantEnable()) {
				Dialog dialog = new AlertDialog.Builder(hostActivity).setMessage("是否已到店？").setNegativeButton("未到店", null).setPositiveButton("已到店", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0,
										int arg1) {
						// The arrival check runs when the requested location fix arrives.
						checkingArrival = true;
						requestLocationUpdate();
					}
				}).create();
				dialog.setCancelable(true);
				dialog.show();
			} else {
				checkBeforePickup();
			}
		} else {
			actionType = 3;
			requestStoragePermission();
		}
	}

	private void refreshOrderStatus() {
		// Skipped when the fragment is detached, since the permission request needs an attached
		// fragment.
		if (isAdded()) {
			actionType = 1;
			requestStoragePermission();
		}
	}
}
