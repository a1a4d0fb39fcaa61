/*
 * Shows one delivery order to a courier and drives every action the courier can take on it:
 * taking, accepting or rejecting, arriving, queueing with timed photos, picking up, finishing,
 * contacting people, correcting items and paying. An order arrives as an argument or is loaded by
 * id through OrderDetailLoadTask, and then refreshDetail and bindOrderViews fill the layout and
 * wire the buttons from the order's status, type and flags. Most actions set pendingAction (often
 * with acceptPending) and call requestLocationUpdate. The fix arrives in onReceiveLocation, which
 * stores the coordinates and hands over to submitArrivalOrPickup to send the matching request.
 * Photo and scan actions first set actionType and walk a chain of storage, camera, phone-state and
 * location permission checks before launchCaptureForType or the upload service runs. Payment,
 * price-change and cancel-answer requests share one lazily created DeliverApi, and two event buses
 * deliver reload, finish and countdown events.
 */
package com.welrotra.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fennetor.entity.NormalDiaEntry;
import com.fennetor.entity.WrapperObj;
import com.fennetor.frame.ParentActivity;
import com.fennetor.hema.HeMaScanActivity;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.BigPhotoActivity;
import com.fennetor.merchant.activity.MerchantCloseActivity;
import com.fennetor.merchant.activity.OfferPriceActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.activity.OrderDoneMapActivity;
import com.fennetor.merchant.activity.OutOfStockActivity;
import com.fennetor.merchant.activity.PickUpWithPhotoActivity;
import com.fennetor.merchant.activity.ProductAddressActivity;
import com.fennetor.merchant.activity.ProductAddressListActivity;
import com.fennetor.merchant.activity.ProductCorrectActivity;
import com.fennetor.merchant.activity.QrPayResultActivity;
import com.fennetor.merchant.activity.RejectPaiDanActivity;
import com.fennetor.merchant.activity.WebViewActivity;
import com.fennetor.merchant.deprecated.ProductDetailActivity;
import com.fennetor.merchant.wxapi.WXPayEntryActivity;
import com.fennetor.protocol.AbstractActionResponse;
import com.fennetor.protocol.CsAnonymousCallResponse;
import com.fennetor.protocol.CsCourierConfirmCancelRequest;
import com.fennetor.protocol.CsGetOrderDetailRequest;
import com.fennetor.protocol.CsOrder;
import com.fennetor.protocol.CsOrderOfferItem;
import com.fennetor.protocol.CsOrderStatusFeedbackResponse;
import com.fennetor.protocol.CsPaiduiPhoto;
import com.fennetor.protocol.CsPayResponse;
import com.fennetor.protocol.CsPayType;
import com.fennetor.protocol.CsQRPayResponse;
import com.fennetor.protocol.CsUnionPayResultQueryRequest;
import com.fennetor.ptr.Entry;
import com.framework.core.base.ResponseHandler;
import com.framework.core.event.recever.EventBus;
import com.framework.core.event.recever.EventReceiver;
import com.framework.core.json.JsonParser;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.hyphenate.chatlinqu.MessageNumHelper;
import com.unionpay.UPPayAssistEx;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.datatype.Merchant;
import com.welrotra.datatype.commerce.ActionButton;
import com.welrotra.datatype.commerce.DaisongOrderItem;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.datatype.commerce.Product;
import com.welrotra.datatype.commerce.SuiyigouOrderItem;
import com.welrotra.datatype.converter.CommerceDataConverter;
import com.welrotra.service.UploadProductPhotoService;
import io.reactivex.annotations.NonNull;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.BaseUiHelper;
import unnamed.ChatManager;
import unnamed.AppUtils;
import unnamed.AppUtils;
import unnamed.DateFormatUtil;
import unnamed.AppConfig2;
import unnamed.DeepLinkHandler;
import unnamed.DeliverApi;
import unnamed.DeliverOrderTask;
import unnamed.DeliveryPayHelper;
import unnamed.DialogUtils2;
import unnamed.ErrorLogger;
import unnamed.Event;
import unnamed.GpsHelper;
import unnamed.AppUtils;
import unnamed.ImageLoader3;
import unnamed.IntentNavigator;
import unnamed.ItemCheckListener;
import unnamed.JsonUtils;
import unnamed.MemoParser;
import unnamed.MessageRouter;
import unnamed.OrderActionTask;
import unnamed.OrderDetailPermissionHelper;
import unnamed.OrderDetailTask;
import unnamed.OrderMessageApi;
import unnamed.SePayInfoManager;
import unnamed.ApiConfig;
import unnamed.StorageManager;
import unnamed.ValueHolders;
import unnamed.WeChatPayHelper;

/**
 * The permissions annotations in this class are processed by the permission library. The fragment
 * never requests a permission directly: it calls OrderDetailPermissionHelper, and the annotated
 * callbacks near the end receive the outcome, so renaming those callbacks breaks the chain.
 */
@RuntimePermissions
public class OrderDetailFragment extends Fragment implements BDLocationListener, EventReceiver, GpsHelper.GpsFixListener, ItemCheckListener<Entry> {
	/**
	 * Used as the group key passed to MessageRouter.removeGroup in onResume and as the data key
	 * passed to MessageRouter.removeData in onPause.
	 */
	private String className = getClass().getSimpleName();
	private View paiduiFeeLayout;
	private TextView paiduiFeeView;
	private View noticeLayout;
	private TextView noticeView;
	private TextView remarkView;
	private double latitude;
	private double longitude;
	private EditText priceEditText;
	/**
	 * Holds the most recently started detail load. onDestroy cancels only this task, and each
	 * reload replaces the reference without cancelling an earlier one, so several loads can finish
	 * and each of them rebinds the views.
	 */
	private OrderDetailLoadTask refreshTask;
	private TextView gpsStatusView;
	/**
	 * Pay options from the commerce-pay reply, cached so that a later deliver-hint scan opens the
	 * dialog at once. Entries with pay way 9 have already had their title and pay way rewritten
	 * from SePayInfoManager before they land here.
	 */
	private List<CsPayType> payTypes;
	/**
	 * The bottom pay-way dialog built by showPayWayDialog. Both of its buttons reach
	 * onItemChecked, which dismisses it before acting.
	 */
	private AlertDialog payTypeDialog;
	/**
	 * The center dialog asking whether to accept a customer's cancel request. The end of
	 * bindOrderViews opens it, and onItemChecked dismisses it and sends the answer.
	 */
	private Dialog cancelDialog;
	/**
	 * When false, a photo result in onActivityResult also starts a location fix, and that fix lets
	 * submitArrivalOrPickup send the pending action. Accept, finish, reject, queue and call-order
	 * paths set it to true, so a photo taken afterwards does not add that extra fix.
	 */
	private boolean acceptPending;
	/**
	 * Non-null exactly while a recording is preparing or playing. toggleVoicePlayback uses this to
	 * choose between starting and stopping, and stopVoicePlayback sets it back to null.
	 */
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
	/**
	 * One progress dialog shared by every request in this fragment. showProgress creates it on
	 * first use and later calls reuse the same instance.
	 */
	private ProgressDialog progressDialog = null;

	// Counts down to the next required photo upload, ticking once per second.
	@SuppressLint("HandlerLeak")
	private Handler photoCountdownHandler = new Handler() {
		// Each tick recomputes the remaining time from the order's last upload time, so a missed
		// tick only delays the label and never skews the count.
		@Override
		public void handleMessage(Message msg) {
			// The chain stops by itself when the order or its last upload time is missing, or when
			// time has run out, because only the counting branch schedules the next tick.
			if (order != null && order.getLastPhotoUploadTime() != null && photoTimerView != null) {
				long lastUploadTime = order.getLastPhotoUploadTime();
				// The default interval of 20 minutes gives 1200
				// seconds; e.g. a last upload 300 s ago leaves 900 s, shown as 00:15:00.
				long remainSeconds = addPhotoGapMinutes * 60 - (System.currentTimeMillis() - lastUploadTime) / 1000L;
				if (remainSeconds <= 0L) {
					photoTimerView.setText("您已超出指定拍照时间间隔,请及时拍照");
				} else {
					// The two-digit minimum pads each part. For example, 3725 seconds left gives 1
					// hour, (3725 - 3600) / 60 = 2 minutes and 3725 - 3600 - 120 = 5 seconds,
					// printed as 01:02:05.
					NumberFormat format = NumberFormat.getInstance();
					format.setMinimumIntegerDigits(2);
					long hours = remainSeconds / 3600L;
					long minutes = (remainSeconds - hours * 3600L) / 60L;
					String remain = format.format(hours) + ":" + format.format(minutes) + ":"
							+ format.format(remainSeconds - 3600L * hours - minutes * 60L);
					photoTimerView.setText("距离下次拍照还剩:" + remain);
					// Rescheduling from inside handleMessage gives one tick per second.
					// showPaiduiArea removes any pending message 0 before sending a new one, so
					// that rebinding does not start a second chain.
					photoCountdownHandler.sendEmptyMessageDelayed(0, 1000L);
				}
			}
		}
	};

	// Shows the outcome of a payment result message and reloads the order on success.
	private Handler paymentHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// msg.obj must be the raw result string. MemoParser reads the memo out of it for the
			// toast, and DeliveryPayHelper.isPaySuccess judges the same string.
			String result = (String) msg.obj;
			MemoParser parser = new MemoParser(result);
			// Only message codes 1 and 2 are handled, and both take the same path. Any other code
			// is ignored.
			switch (msg.what) {
				case 1:
				case 2: {
					String memo = parser.parseMemo();
					if (!TextUtils.isEmpty(memo)) {
						toaster.showToast(memo);
					}
					// On success the order is reloaded and OrderListFragment is sent event 0. The
					// break then skips the failure dialog that follows.
					if (DeliveryPayHelper.isPaySuccess(result)) {
						new AlertDialog.Builder(getContext())
								.setTitle("付款成功")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).setCancelable(false).create().show();
						reloadOrder();
						EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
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
			// Returning false lets the Handler also run its own handleMessage, which does nothing
			// for a plain Handler, so the result has no further effect.
			return false;
		}
	});

	/**
	 * The bundle key for the photo path. onSaveInstanceState writes the same text as a literal, so
	 * the two must stay equal for onCreate to restore the path.
	 */
	final String fragmentTag = "PHOTOURL";
	/**
	 * Builds the fragment around an order already in hand. onCreateView reads it back from the
	 * ORDER argument; statuses 2 and 5 are still fetched again before they are shown.
	 */
	public static OrderDetailFragment withOrder(Order order) {
		OrderDetailFragment fragment = new OrderDetailFragment();

		Bundle args = new Bundle();
		args.putSerializable("ORDER", order);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Builds the fragment from an id alone. onCreateView then loads the full order from the server
	 * before anything is bound.
	 */
	public static OrderDetailFragment withOrderId(long orderId) {
		OrderDetailFragment fragment = new OrderDetailFragment();

		Bundle args = new Bundle();
		args.putLong("ORDER_ID", orderId);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * The activity captured in onCreate. Dialogs and tasks that use it keep pointing at that
	 * instance even if the fragment is later attached elsewhere.
	 */
	private Activity hostActivity;
	/**
	 * Shows toasts for replies and errors. It is created in onCreate with the host activity.
	 */
	protected BaseUiHelper toaster;

	/**
	 * When both values are set, getLatLng prefers them over the stored recent location for every
	 * distance shown on the screen.
	 */
	public Double courierLatitude = null;
	public Double courierLongitude = null;

	/**
	 * Request codes for the activities started here. onActivityResult tells the results apart by
	 * them; 102, for the temporary out-of-stock screen, is written as a bare literal elsewhere.
	 */
	final int cameraRequestCode = 100;
	final int outOfStockRequestCode = 101;
	final int scanPickupRequestCode = 103;
	final int scanDeliverHintRequestCode = 105;

	/**
	 * The order being shown. Each successful load replaces it, and click listeners read this field
	 * when clicked, so they always see the latest loaded order.
	 */
	Order order = null;
	// 各商家代付金额之和
	private double orderAmount = 0.0;
	/**
	 * Set in onCreateView from either argument. Every reload, the photo file name and the upload
	 * key depend on it, so it must be set before any load runs.
	 */
	Long orderId = null;
	LayoutInflater inflater = null;
	/**
	 * Filled in bindOrderViews with only the items this courier may correct. The merchant
	 * correction and close dialogs read it, and it is cleared at the start of each bind.
	 */
	HashSet<OrderItem> orderItems = new HashSet<OrderItem>();

	View rootView = null;

	/**
	 * The client for the current fix. requestLocationUpdate replaces it on every call, and
	 * onReceiveLocation unregisters and stops it after a usable fix.
	 */
	private LocationClient locationClient = null;
	/**
	 * Minutes allowed between queue photos. The countdown and the queue-photo prompt read it, and
	 * bindOrderViews may overwrite this default of 20 from the order.
	 */
	private int addPhotoGapMinutes = 20;
	/**
	 * True only from startLocationFlow until the next usable fix. While it is set,
	 * onReceiveLocation binds the views instead of submitting an action.
	 */
	private boolean hasLoaded = false;
	/**
	 * The action code to send after the next fix; -1 means none. submitArrivalOrPickup treats 1
	 * and 5 specially and passes any other value straight to OrderActionTask.
	 */
	private byte pendingAction = -1;
	/**
	 * Set by the arrival dialog. While it is true, the next fix sends a DeliverOrderTask instead
	 * of the pending action, and it is cleared after that fix.
	 */
	private boolean checkingArrival = false;

	/**
	 * Filled from a pickup scan. It is sent with the pickup action when the order has no product
	 * price.
	 */
	private String terminalNum = null;
	private String extraInfoTwo = null;

	/**
	 * Passed with each anonymous-call request and cleared right after the request is sent. Only
	 * the daisong contact button sets it, and only for type 2 MTPT orders.
	 */
	private boolean isRejecting = false;
	/**
	 * Chooses what launchCaptureForType starts once storage and camera permissions are granted: 1
	 * and 2 open the camera, 3 and 4 open the scanner with different request codes.
	 */
	private int actionType = 0;

	/**
	 * Together with a non-null locationIntent, makes the location-permission grant start the photo
	 * upload service instead of a fix. startLocationFlow clears it.
	 */
	private boolean isRefreshing = false;

	/**
	 * The upload-service intent built from the last photo. It waits here for the
	 * location-permission step to start it.
	 */
	private Intent locationIntent = null;
	/**
	 * The scanner result used as the first argument to qrPay. An empty result stops the payment
	 * flow with a toast.
	 */
	private String deliverHint = null;

	/**
	 * Shared by payment, payment-result query, price-change and cancel-answer requests.
	 * ensurePaymentHandler creates it once, together with the reply handling for all of them.
	 */
	private DeliverApi orderApi;
	/**
	 * Sent with each photo upload to mark the photo as a start, in-progress or finish queue photo.
	 * Each queue path sets it just before the photo flow begins.
	 */
	private byte paiduiPhotoType = CsPaiduiPhoto.TYPE_START;
	/**
	 * Sent with the photo upload under the pickup-photo key. The pickup-photo paths set it true,
	 * while the accept, queue and status-photo paths set it false.
	 */
	private boolean callOrderAccepted = true;
	private GpsHelper gpsHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both buses are registered before the fragment does any other work, so events from either
		// can arrive from here on. onDestroy unregisters both.
		EventBus.createtInstance().register(this);
		org.greenrobot.eventbus.EventBus.getDefault().register(this);
		// A restored photo path is read here, though onCreateView sets photoPath again from
		// orderId before it is used.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString(fragmentTag);
		}
		hostActivity = getActivity();
		toaster = new BaseUiHelper(hostActivity, null);
		super.onCreate(savedInstanceState);
		gpsHelper = new GpsHelper(getActivity());
		// A failure while refreshing SePayInfoManager is only logged, so the screen still opens
		// without that data.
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
		// Daisong orders call the first daisong item's destination phone through callWithTip.
		// Other orders go through contactClient, which chooses chat when a chat id exists. The
		// listener reads order at click time, so a loaded order is assumed.
		contactClientView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (order.getType() != null && isDaisongType()) {
					String buyerHxName = order.getDaisongOrderItems().get(0).getDestPhone();
					callWithTip(order.getDeliverPhone(), buyerHxName);
				} else {
					String buyerHxName = order.getCustomerPhone();
					contactClient(buyerHxName);
				}
			}
		});

		// With an ORDER argument, most statuses bind at once; statuses 2 and 5 are fetched again
		// first. The argument must carry a non-null status, since it is unboxed.
		if (getArguments().containsKey("ORDER")) {
			order = (Order) getArguments().getSerializable("ORDER");
			orderId = order.getId();

			if (order.getStatus().byteValue() == 2 || order.getStatus().byteValue() == 5) {
				refreshTask = new OrderDetailLoadTask();
				refreshTask.execute();
			} else {
				refreshDetail();
			}
		}
		// Checked independently of ORDER. If both arguments were present, orderId would be
		// overwritten by this id and a second load would start.
		if (getArguments().containsKey("ORDER_ID")) {
			orderId = getArguments().getLong("ORDER_ID");
			refreshTask = new OrderDetailLoadTask();
			refreshTask.execute();
		}
		// The file name depends only on orderId; for example, order 123 uses goods_123.jpg in the
		// images directory. Every photo of an order reuses this one file, and onActivityResult
		// deletes it after reading it.
		photoPath = StorageManager.imagesDir + "/goods_" + orderId + ".jpg";
		return rootView;
	}

	/**
	 * Routes an event naming the chosen channel, then opens chat when the customer has a chat id,
	 * and calls otherwise.
	 */
	private void contactClient(String buyerHxName) {
		if (order.getCustomerHxId() != null) {
			MessageRouter.route(new Event("contact_client_hx"));
			contactCustomerHx(buyerHxName);
		} else {
			MessageRouter.route(new Event("contact_client_call"));
			callWithTip(order.getDeliverPhone(), buyerHxName);
		}
	}

	/**
	 * Compares the calendar date of the stored time with today's date, both formatted with the
	 * same pattern. A stored 0 means the tip was never shown. Both contact paths store the current
	 * time afterwards, so the greeting appears at most once per day.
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

	/**
	 * The greeting dialog cannot be cancelled, so chat starts only through its button. The
	 * timestamp is saved at once, before the courier presses that button.
	 */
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
		StorageManager.saveLong("KEY_SHOW_CALL_TIP_TIME", System.currentTimeMillis());


	}

	/**
	 * MTPT orders and orders flagged for anonymous calls first ask the server for an anonymous
	 * number; with one, chat opens using it. An undecodable reply, a non-zero rescode, a missing
	 * number or a network error each show the call-failed dialog. Other orders open chat with the
	 * given number directly.
	 */
	private void startHuanXinChat(final String customerPhoneNumber) {
		if (order.isMTPTOrder() || (order.getIsUseAnonymousCall() != null && order.getIsUseAnonymousCall())) {
			String deliverPhoneNumber = order.getDeliverPhone();
			Log.e("TAG", "goToHuanXin deliverPhone = " + deliverPhoneNumber + "; customerPhoneNumber = " + customerPhoneNumber);
			new DeliverApi(getActivity(), new ResponseHandler() {
				@Override
				public void preprocResponse(int reqType, int reqPara, String content) {
					// Only a decodable reply whose rescode is "0" reaches setupResponse; a null
					// map or any other code falls back at once.
					HashMap para = (HashMap) JsonParser.decode(content);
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
					// Only reply type 13 is handled; replies of any other type do nothing, so
					// neither chat nor the failure dialog appears.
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
			// Cleared as soon as the request is queued, so the flag covers exactly one request.
			isRejecting = false;
		} else {
			startChat(customerPhoneNumber, true);
		}
	}

	/**
	 * Shows the same once-a-day greeting as contactCustomerHx, then calls. It also serves the
	 * merchant phone buttons in the shop rows.
	 */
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
		StorageManager.saveLong("KEY_SHOW_CALL_TIP_TIME", System.currentTimeMillis());
	}

	/**
	 * Mirrors startHuanXinChat, but a usable number is handed to the host activity to dial instead
	 * of opening chat. Every failure shows the call-failed dialog.
	 */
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
	 * The boolean says whether the number is usable: true opens the chat screen for this order
	 * with the customer's chat id, photo, cancel code and call flag; false shows the call-failed
	 * dialog.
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
	 * The boolean has the same meaning as in startChat. The host activity must be a
	 * ParentActivity, because the number goes to its setCallNumber.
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

	/**
	 * Any submitted offer reloads this order, whichever order the offer belongs to.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ValueHolders.OfferSubmittedEvent event) {
		reloadOrder();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ValueHolders.NullableLongHolder longHolder) {
		Long id = longHolder.getValue();
		// Reloads only when the ids match. orderId and the event value must both be non-null,
		// since both are unboxed for the comparison.
		if (orderId.longValue() == id.longValue()) {
			reloadOrder();
		}
	}

	@Override
	public void onEvent(int eventType, Object eventPara) {
		// Dispatches events from the in-house bus: 1 reloads, 2 starts a fix with pending action
		// 9, 0 starts a status photo, 4 repeats the contact click for a matching order, 1002
		// reruns onResume, and 3 or any unlisted type closes the host with RESULT_OK.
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
			long orderId = (Long) eventPara;
			// Compares with order's id as a primitive, so order must already be loaded when event
			// 4 arrives.
			if (orderId == order.getId()) {
				contactClientView.performClick();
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

	/**
	 * Starts a fresh load without cancelling an earlier one; each load that finishes with status 0
	 * replaces order and rebinds the screen.
	 */
	public void reloadOrder() {
		refreshTask = new OrderDetailLoadTask();
		refreshTask.execute();
	}

	/**
	 * Shown by bindOrderViews whenever the delivery date is later than today, so it appears on
	 * every bind of such an order.
	 */
	private void showNotTodayOrderDialog() {
		new AlertDialog.Builder(getActivity())
				.setMessage("此单非今日订单，请注意时间！")
				.setPositiveButton("确定", null)
				.create()
				.show();
	}

	/**
	 * Decides what the pickup button does. Unless arrival is enabled, or hasQrPay is null or true,
	 * the button goes to the pay scanner. Otherwise the checks run top to bottom, and the first
	 * match wins: type-101 queue start, type-101 queue end, pending special acceptance, queue
	 * orders, arrival, and plain pickup.
	 */
	private void handleOrderAction() {
		if ((order.getArrivedMerchantEnable() != null && order.getArrivedMerchantEnable())
				|| order.getHasQrPay() == null || order.getHasQrPay()) {
			// A type-101 order not yet queueing asks first. A pending special acceptance sends
			// action 10 and otherwise action 9; both set acceptPending and clear callOrderAccepted
			// before the fix.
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
				// The finish photo type is set before pickup, so any pickup photo taken on this
				// path uploads as the queue's finish photo.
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
						// Sets the arrival flag instead of a pending action, so the fix reports
						// arrival through DeliverOrderTask, after a distance check in
						// submitArrivalOrPickup.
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
			// Reached when arrival is not enabled and hasQrPay is false. The scan result comes
			// back under scanDeliverHintRequestCode and leads to the pay-way dialog.
			actionType = 3;
			requestStoragePermission();
		}
	}

	/**
	 * Starts a status photo: actionType 1 goes through the storage and camera checks and ends in
	 * the camera plus a reload. Nothing happens while the fragment is detached.
	 */
	private void refreshOrderStatus() {
		if (isAdded()) {
			actionType = 1;
			requestStoragePermission();
		}
	}

    protected String orderPayId;
    private TextView nameView;
    /**
     * Set in bindOrderViews from AppUtils.isNegativeType. It switches labels and prompts between
     * the two wordings used throughout the screen.
     */
    boolean isPhotoProof; // 服务类
    /**
     * The take code from a pickup scan. Only the scan branch of onActivityResult writes it.
     */
    private String takeCode;
    /**
     * The pickup code the courier typed. It is sent with action 5 on both price paths.
     */
    private String inputOrderCode;
    /**
     * The finish code sent with action 1; it is an empty string when finishing without a code.
     */
    private String finishCode;
    /**
     * The pay way chosen in the bottom dialog. The qrPay reply handler branches on it, so it must
     * stay unchanged until that reply arrives.
     */
    private Byte orderType;
    private TextView codeView;
    private TextView paiduiTimeView;
    private View contentView;
    private AlertDialog alertDialog;

    /**
     * The check before pickup, with three routes. Orders needing a pickup code check the price
     * field, show the customer's note, then ask for the code. Orders needing no photo send action
     * 5 at once, skipping both price check and note. All others check price, show the note, then
     * open the photo pickup screen or the pickup notice.
     */
    private void checkBeforePickup(){
        if(order != null && order.getIsNeedPickupCode() != null && order.getIsNeedPickupCode()){
            // When the order carries a product price, an empty price field stops here with a
            // toast, before any dialog opens.
            if(order.getProductPrice() != null && TextUtils.isEmpty(priceEditText.getText().toString())){
                Toast.makeText(getActivity(), "\u8bf7\u8f93\u5165\u5546\u54c1\u4ef7\u683c", Toast.LENGTH_LONG).show();
                return;
            }
            String message;
            // Type 3 orders show the first item's product name when there is one; other types show
            // the order comment; each falls back to a fixed message.
            if (order.getType().byteValue() == 3) {
                if (order.getSuiyigouOrderItems() != null && order.getSuiyigouOrderItems().size() > 0
                        && !TextUtils.isEmpty(order.getSuiyigouOrderItems().get(0).getProductName())) {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u7684\u8981\u6c42\uff1a" +
                            order.getSuiyigouOrderItems().get(0).getProductName();
                } else {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\u6216\u9700\u6c42";
                }
            } else {
                if (!TextUtils.isEmpty(order.getComment())) {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\uff1a" + order.getComment();
                } else {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\u6216\u9700\u6c42";
                }
            }
            new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton("\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showPickupCodeInput();
                        }
                    })
                    .create().show();
        }else if(order != null && order.getIsNotNeedTakePhoto() != null && order.getIsNotNeedTakePhoto()){
            pendingAction = 5;
            requestLocationUpdate();
        }else{
            if(order.getProductPrice() != null && TextUtils.isEmpty(priceEditText.getText().toString())){
                Toast.makeText(getActivity(), "\u8bf7\u8f93\u5165\u5546\u54c1\u4ef7\u683c", Toast.LENGTH_LONG).show();
                return;
            }
            String message;
            if (order.getType().byteValue() == 3) {
                if (order.getSuiyigouOrderItems() != null && order.getSuiyigouOrderItems().size() > 0
                        && !TextUtils.isEmpty(order.getSuiyigouOrderItems().get(0).getProductName())) {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u7684\u8981\u6c42\uff1a" +
                            order.getSuiyigouOrderItems().get(0).getProductName();
                } else {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\u6216\u9700\u6c42";
                }
            } else {
                if (!TextUtils.isEmpty(order.getComment())) {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\uff1a" + order.getComment();
                } else {
                    message = "\u8bf7\u6ce8\u610f\u7528\u6237\u5907\u6ce8\u6216\u9700\u6c42";
                }
            }
            new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton("\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(order.getType() != null && order.getType().byteValue() == 3
                                    && order.isMTPTOrder()){
                                Intent i = new Intent(getContext(), PickUpWithPhotoActivity.class);
                                i.putExtra("order", order);
                                // A price that cannot be parsed is logged and sent as 0.0; the
                                // earlier check rules out only blank text.
                                Double price = 0.0;
                                try{
                                    price = Double.parseDouble(priceEditText.getText().toString());
                                }catch (NumberFormatException e){
                                    ErrorLogger.log(e);
                                }
                                i.putExtra("price", price);
                                startActivity(i);
                            }else {
                                showPickupNotice();
                            }
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Marks the next upload as a pickup photo and shows the order's own pickup notice when
     * present, or else a fixed prompt chosen by isPhotoProof.
     */
    private void showPickupNotice(){
        callOrderAccepted = true;
        String message;
        if(isPhotoProof){
            message = "\u62cd\u7167\u4e0a\u4f20\u7167\u7247\u5c06\u6709\u52a9\u83b7\u53d6\u597d\u8bc4";
        }else{
            message = "\u62cd\u7167\u4e0a\u4f20\u5546\u54c1\u7167\u7247\u5c06\u6709\u52a9\u83b7\u53d6\u597d\u8bc4";
        }
        if(!TextUtils.isEmpty(order.getPickupNotice())){
            message = order.getPickupNotice();
        }
        // A required photo leaves only the photo button. Otherwise a second button skips the photo
        // and sends action 5 after a fix.
        if(order.getIsTakePhotoRequired()) {
            new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton("\u53d6\u8d27\u62cd\u7167", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startPhotoCapture();
                        }
                    })
                    .create().show();
        }else{
            new AlertDialog.Builder(getActivity()).setMessage(message)
                    .setPositiveButton("\u53d6\u8d27\u62cd\u7167", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startPhotoCapture();
                        }
                    }).setNegativeButton("\u8df3\u8fc7", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MessageRouter.route(new Event("pickup_order"));
                            OrderDetailFragment.this.pendingAction = 5;
                            OrderDetailFragment.this.requestLocationUpdate();
                        }
                    })
                    .create().show();
        }

    }

    /**
     * actionType 2 makes launchCaptureForType set action 5 and clear acceptPending, so the photo
     * result also triggers a fix that submits the pickup.
     */
    private void startPhotoCapture(){
        actionType = 2;
        requestStoragePermission();
    }

    /**
     * Overwrites the file with a JPEG at quality 60. Any failure is only logged and leaves
     * whatever was already written.
     */
    public static void saveBitmap(Bitmap bitmap, String strFilePath) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(strFilePath, false));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; other results reach the super call alone. Any
        // request code not matched below is treated as a UnionPay result.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == cameraRequestCode){
                Log.d("photoImagePath after:", photoPath);
                // The photo is shrunk on loading. A null bitmap counts as a full disk: a toast
                // appears and nothing is uploaded or submitted.
                Bitmap bitmap = AppUtils.loadScaledBitmap(photoPath, 150000L);
                if (bitmap == null) {
                    Toast.makeText(getActivity(), "\u5b58\u50a8\u5df2\u6ee1\uff0c\u83b7\u53d6\u7167\u7247\u5931\u8d25\uff0c\u8bf7\u6e05\u7406\u7a7a\u95f4\u540e\u91cd\u8bd5", Toast.LENGTH_LONG).show();
                    return;
                }
                // The smaller bitmap is written back over the camera file, so the bytes read next
                // are the compressed version.
                saveBitmap(bitmap, photoPath);
                bitmap.recycle();

                if (photoPath != null) {
                    byte[] data2 = AppUtils.readFileBytes(photoPath);
                    if (data2 != null) {
                        // The object key is the order id, a slash and the current millis; for
                        // example, order 123 gives 123/ followed by the millis and .jpg, so each
                        // upload gets its own name.
                        String objectKey = orderId + "/" +System.currentTimeMillis() + ".jpg";
                        Intent intent = new Intent(getActivity(), UploadProductPhotoService.class);
                        intent.putExtra("INTENT_KEY_PRODUCT_PHOTO_NAME", objectKey);
                        intent.putExtra("INTENT_KEY_PRODUCT_PHOTO_DATA", data2);
                        intent.putExtra("INTENT_KEY_PRODUCT_ORDER_ID", order.getId());
                        intent.putExtra("ORDER", order);
                        intent.putExtra("INTENT_KEY_IS_TAKE_PHOTO_FOR_PICK_UP", callOrderAccepted);
                        // A photo taken while action 9 is pending is the queue start photo. The
                        // pending action is cleared, so a fix started after this photo finds
                        // nothing to send.
                        if(pendingAction == 9) {
                            paiduiPhotoType = CsPaiduiPhoto.TYPE_START;
                            pendingAction = -1;
                        }
                        intent.putExtra("INTENT_KEY_PAI_DUI_PHOTO_TYPE", paiduiPhotoType);
                        // The upload waits for the permission chain: requestCamera leads to
                        // onLocationGranted, which starts the service because isRefreshing is now
                        // true.
                        locationIntent = intent;
                        isRefreshing = true;
                        requestCamera();
                    }
                    // The file is deleted right away; its bytes already travel in the intent
                    // extra. It is deleted even when reading it failed.
                    deletePhoto(photoPath);
                }
                // When acceptPending is false, as on the pickup-photo path, a fix also starts, and
                // its result submits pending action 5.
                if (!acceptPending) {
                    requestLocationUpdate();
                }
            }else if(requestCode == outOfStockRequestCode || requestCode == 102){
                refreshTask = new OrderDetailLoadTask();
                refreshTask.execute();
            } else if (requestCode == scanPickupRequestCode) {
                // The scan text is parsed as a URI. terminal_num and take_code must both be
                // present, or no request is sent. A parse failure is logged and the earlier values
                // remain in the fields.
                String resultStr = data.getStringExtra("result");
                if (!TextUtils.isEmpty(resultStr)) {
                    try {
                        Uri uri = Uri.parse(resultStr);
                        terminalNum = uri.getQueryParameter("terminal_num");
                        takeCode = uri.getQueryParameter("take_code");
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                    if (!TextUtils.isEmpty(terminalNum) && !TextUtils.isEmpty(takeCode)) {
                        DeliverApi api = new DeliverApi(getActivity(), new ResponseHandler() {
                            @Override
                            public void preprocResponse(int reqType, int status, String errMsg) {

                            }

                            @Override
                            public void setupResponse(int reqType, int typeKey, HashMap objects) {
                                // Only reply type 42 shows the success toast; errors and other
                                // replies stay silent.
                                if (reqType == 42) {
                                    Toast.makeText(getContext(), "\u53d6\u676f\u6210\u529f", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void doError(int reqType) {

                            }
                        }, new HttpLoadingInterface() {
                            @Override
                            public void showLoading() {
                                showProgress("\u6b63\u5728\u53d6\u676f\u3002\u3002\u3002");
                            }

                            @Override
                            public void dismissLoading() {
                                dismissProgress();
                            }

                            @Override
                            public void setTask(HttpAsyncTask httpAsyncTask) {

                            }
                        });
                        api.vingooPickScan(order.getId(), terminalNum, takeCode);
                    }
                }
            } else if (requestCode == scanDeliverHintRequestCode) {
                // An empty scan ends with a toast. Cached pay options open the dialog at once;
                // otherwise they are fetched and filtered first.
                deliverHint = data.getStringExtra("result");
                if(!TextUtils.isEmpty(deliverHint)){
                    if(payTypes != null && payTypes.size() > 0){
                        showPayWayDialog();
                    }else {
                        DeliverApi api = new DeliverApi(getActivity(), new ResponseHandler() {
                            @Override
                            public void preprocResponse(int reqType, int status, String errMsg) {

                            }

                            @Override
                            public void setupResponse(int reqType, int typeKey, HashMap objects) {
                                if(reqType == 44){
                                    CsPayResponse response = (CsPayResponse)objects.get("PARA_RESPONSE");
                                    if(response != null && EmptyUtils.isNotEmpty(response.getPayTypes())){
                                        List<CsPayType> list = response.getPayTypes();
                                        payTypes = new ArrayList<CsPayType>();
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                if (Byte.valueOf(list.get(i).getPayWay()).equals((byte) 9)) {
                                                    SePayInfoManager seInfo = SePayInfoManager.getInstance(getContext());
                                                    // skip this pay way unless its info is complete
                                                    if (seInfo.getStatus() != 1 || TextUtils.isEmpty(seInfo.getSeName())
                                                            || TextUtils.isEmpty(seInfo.getSeType())) {
                                                        continue;
                                                    }
                                                    // Kept pay-way-9 entries take their title and pay
                                                    // way from SePayInfoManager, so the dialog shows
                                                    // that name and the chosen entry carries its type
                                                    // flag to qrPay.
                                                    list.get(i).setTitle(seInfo.getSeName());
                                                    list.get(i).setPayWay(seInfo.getTypeFlag());
                                                }
                                                payTypes.add(list.get(i));
                                            }
                                            // If every option was filtered out, showPayWayDialog
                                            // finds the list empty and shows nothing, and the next
                                            // scan fetches the options again because the cache is
                                            // empty.
                                            showPayWayDialog();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void doError(int reqType) {

                            }
                        }, new HttpLoadingInterface() {
                            @Override
                            public void showLoading() {
                                showProgress("\u83b7\u53d6\u652f\u4ed8\u9009\u9879\u3002\u3002\u3002");
                            }

                            @Override
                            public void dismissLoading() {
                                dismissProgress();
                            }

                            @Override
                            public void setTask(HttpAsyncTask httpAsyncTask) {
                            }
                        });

                        api.commercePay();
                    }
                }else {
                    toaster.showToast("\u5546\u5bb6\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
                }
            }
            else{
                // A pay_result of success asks the server to confirm the trade, using the ids
                // saved from the qrPay reply. Cancel shows the failure dialog, and other values do
                // nothing. Any exception, including a null data intent, is only logged.
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String result = bundle.getString("pay_result");
                        if (!TextUtils.isEmpty(result)) {
                            if (result.equalsIgnoreCase("success")) {

                                // Creates orderApi if needed. transactionId and orderPayId were
                                // stored by the qrPay reply handler in ensurePaymentHandler.
                                ensurePaymentHandler();
                                orderApi.unionPayResultQuery(transactionId, orderPayId, CsUnionPayResultQueryRequest.Type.DeliverRecharge);

                            } else if (result.equalsIgnoreCase("cancel")) {
                                showPayResult(false);
                             }
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when payTypes is empty. This fragment is the dialog's listener, so its buttons
     * arrive in onItemChecked.
     */
    private void showPayWayDialog(){
        if(EmptyUtils.isNotEmpty(payTypes)){
            WrapperObj wrapperObj = new WrapperObj<>();
            wrapperObj.setIconRes(SePayInfoManager.getInstance(getContext()).getIconRes());
            wrapperObj.setData(payTypes);
            // The title is orderAmount concatenated as plain text; for example, an amount of 27
            // shows as 27.0.
            wrapperObj.setTitle("" + orderAmount);
            alertDialog = DialogUtils2.showBottomDialog(getContext(), wrapperObj, R.layout.dia_pay_way, OrderDetailFragment.this);
        }
    }

    /**
     * Failures are only logged. File.delete reports a missing file by returning false, which is
     * ignored here.
     */
    private void deletePhoto(String path) {
        try {
            new File(path).delete();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The typed code is stored for the pickup request. Only a non-empty code sends action 5 after
     * a fix; an empty one just closes the dialog.
     */
    private void showPickupCodeInput() {
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.order_code_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("\u8bf7\u5411\u7528\u6237\u7d22\u53d6\u53d6\u8d27\u7801\u540e\u8f93\u5165").setView(dialogView)
                .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TextView codeInput = (TextView) dialogView.findViewById(R.id.et_order_code);
                        OrderDetailFragment.this.inputOrderCode = codeInput.getText().toString();
                        // An empty code leaves pendingAction untouched and sends nothing.
                        if (OrderDetailFragment.this.inputOrderCode.length() > 0) {
                            OrderDetailFragment.this.pendingAction = 5;
                            OrderDetailFragment.this.requestLocationUpdate();
                        }
                    }
                }).create();
        // let the soft keyboard show for the input field
        dialog.getWindow().clearFlags(131080);
        dialog.getWindow().setSoftInputMode(4);
        dialog.show();
    }

    /**
     * Sends the new price through orderApi, and reply 46 shows a success dialog and reloads. Text
     * that is not a number only shows a toast.
     */
    private void showProductPriceInput() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.order_code_dialog, null);
        final EditText priceInput = (EditText) dialogView.findViewById(R.id.et_order_code);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("\u8bf7\u8f93\u5165\u5546\u54c1\u4ef7\u683c").setView(dialogView)
                .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Double price;
                        try {
                            price = Double.parseDouble(priceInput.getText().toString());
                        } catch (NumberFormatException e) {
                            ErrorLogger.log(e);
                            price = null;
                        }
                        if (price != null) {
                            OrderDetailFragment.this.ensurePaymentHandler();
                            OrderDetailFragment.this.orderApi.modifyGoodsPrice(OrderDetailFragment.this.order.getId(), price);
                        } else {
                            OrderDetailFragment.this.toaster.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u5546\u54c1\u4ef7\u683c");
                        }
                    }
                }).create();
        dialog.getWindow().clearFlags(131080);
        dialog.getWindow().setSoftInputMode(4);
        dialog.show();
    }

    /**
     * A code is required unless the order allows finishing without one. Both the typed code and
     * the no-code route set finishCode, pendingAction 1 and acceptPending, then fetch a fix, and
     * submitArrivalOrPickup sends the code with the action.
     */
    private void showFinishOrderCodeInput() {
        Boolean doneOrderWithoutCodeEnable = order.getDoneOrderWithoutCodeEnable();
        if (doneOrderWithoutCodeEnable != null && doneOrderWithoutCodeEnable) {
            confirmFinishWithoutCode("\u8bf7\u786e\u8ba4\u8ba2\u5355\u5df2\u5b8c\u6210\uff01");
        } else {
            // The title changes only when the order's pay way is 0; getPayWay must be non-null,
            // since it is unboxed.
            int titleRes = order.getPayWay().byteValue() == 0 ? R.string.input_order_code_and_get_money
                    : R.string.input_order_code;
            final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.order_code_dialog, null);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(titleRes).setView(dialogView)
                    .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String code = ((TextView) dialogView.findViewById(R.id.et_order_code)).getText().toString();
                            // An empty code just closes the dialog and sends nothing.
                            if (code.length() > 0) {
                                MessageRouter.route(new Event("finish_order_code", "haveCode"));
                                OrderDetailFragment.this.finishCode = code;
                                OrderDetailFragment.this.pendingAction = 1;
                                OrderDetailFragment.this.acceptPending = true;
                                OrderDetailFragment.this.requestLocationUpdate();
                            }
                        }
                    }).setNegativeButton("\u65e0\u786e\u8ba4\u7801", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderDetailFragment.this.confirmFinishWithoutCode("\u7528\u6237\u672a\u6536\u8d27\u901a\u8fc7\u65e0\u786e\u8ba4\u7801\u5b8c\u6210\u5c06\u89c6\u4f5c\u6295\u8bc9\u5904\u7406\uff01");
                        }
                    }).create();
            dialog.getWindow().clearFlags(131080);
            dialog.getWindow().setSoftInputMode(4);
            dialog.show();
        }
    }

    /**
     * After the courier confirms the given warning, sends action 1 with an empty finish code.
     */
    private void confirmFinishWithoutCode(String message) {
        new AlertDialog.Builder(getActivity()).setTitle("\u63d0\u793a").setMessage(message)
                .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageRouter.route(new Event("finish_order_code", "withoutCode"));
                        OrderDetailFragment.this.finishCode = "";
                        OrderDetailFragment.this.pendingAction = 1;
                        OrderDetailFragment.this.acceptPending = true;
                        OrderDetailFragment.this.requestLocationUpdate();
                    }
                }).setNegativeButton("\u53d6\u6d88", null).show();
    }

    /**
     * Lists the correctable items of one merchant in the HashSet's iteration order and maps a tap
     * to a screen: type 0 price correction, type 1 out-of-stock with code 101, type 4 temporary
     * out-of-stock with code 102. Both out-of-stock results reload the order. With no correctable
     * items the dialog is empty.
     */
    public void showMerchantItemsDialog(Long merchantId, final int correctType) {
        final ArrayList<OrderItem> items = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (OrderItem item : orderItems) {
            if (merchantId.equals(item.getProduct().getMerchantId())) {
                items.add(item);
                names.add(item.getProduct().getName());
            }
        }
        String[] nameArray = new String[names.size()];
        names.toArray(nameArray);
        int titleRes;
        // Types 1 and 4 share the availability title; 0 and any other value use the price title.
        switch (correctType) {
            case 0:
                titleRes = R.string.alert_title_merchat_price;
                break;
            case 1:
            case 4:
                titleRes = R.string.alert_title_merchat_available;
                break;
            default:
                titleRes = R.string.alert_title_merchat_price;
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleRes).setItems(nameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (correctType == 0) {
                    MessageRouter.route(new Event("correct_price"));
                    Intent intent = new Intent(OrderDetailFragment.this.getActivity(), ProductCorrectActivity.class);
                    intent.putExtra("ORDER_ITEM", (Serializable) items.get(which));
                    OrderDetailFragment.this.startActivity(intent);
                } else if (correctType == 1) {
                    MessageRouter.route(new Event("correct_out_of_stock"));
                    Intent intent = new Intent(OrderDetailFragment.this.getActivity(), OutOfStockActivity.class);
                    intent.putExtra("ORDER_ITEM", (Serializable) items.get(which));
                    intent.putExtra("PHONE", OrderDetailFragment.this.order.getCustomerPhone());
                    OrderDetailFragment.this.startActivityForResult(intent, outOfStockRequestCode);
                } else if (correctType == 4) {
                    MessageRouter.route(new Event("correct_out_of_stock_temp"));
                    Intent intent = new Intent(OrderDetailFragment.this.getActivity(), OutOfStockActivity.class);
                    intent.putExtra("ORDER_ITEM", (Serializable) items.get(which));
                    intent.putExtra("PHONE", OrderDetailFragment.this.order.getCustomerPhone());
                    intent.putExtra("REQUESTCODE", 102);
                    OrderDetailFragment.this.startActivityForResult(intent, 102);
                }
            }
        });
        builder.create().show();
    }
    private View actionBar;
    private TextView hintView;
    private EditText inputView;
    private OrderDetailLoadTask loadTask;

    /**
     * Returns the courier fields when both are set, otherwise StorageManager's last saved
     * location, which onReceiveLocation writes on every usable fix. The result may be null.
     */
    public Double[] getLatLng() {
        if (null != courierLatitude && null != courierLongitude) {
            return new Double[]{courierLatitude, courierLongitude};
        }
        return StorageManager.getRecentLocation();
    }
    /**
     * Daisong orders need a position for their distances. When no position is known, or a
     * coordinate is exactly 0, a fix is fetched first and onReceiveLocation binds afterwards;
     * otherwise binding runs now.
     */
    public void refreshDetail() {
        Double[] latLng = getLatLng();
        if (isDaisongType() && (latLng == null || latLng[0] == 0d || latLng[1] == 0d)) {
            startLocationFlow();
        } else {
            bindOrderViews();
        }
    }

    /**
     * Rebuilds the whole screen from order and rewires every button, so it runs after each load or
     * waiting fix. It fills header, photos, fees and one row per merchant, then sets the action
     * area by status (3, 0, 4, 5 and 2 each have a branch), and ends with the area helpers and the
     * cancel-confirm dialog.
     */
    public void bindOrderViews() {
        // Status 0 skips the ownership check. For any other status, a deliver id different from
        // the signed-in courier's closes the screen before anything is bound.
        if (order.getStatus() != 0 && order.getDeliverId() != null && order.getDeliverId().intValue() != AppUtils.getDeliverUserId()) {
            Toast.makeText(getActivity(), "订单已被他人处理", Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        }
        // The destination payway check runs before the paidui check, so a type-101 order always
        // gets addPhotoGapMinutes 20, whatever its add-photo gap.
        if (AppUtils.isType101(order.getDestPayway())) {
            addPhotoGapMinutes = 20;
        } else if (AppUtils.isPaiDuiOrder(order.getType())) {
            addPhotoGapMinutes = order.getAddPhotoGap();
        }
        // Sends the loaded order to OrderDetailActivity as event 0 before any view work.
        EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 0, order);

        // Daisong orders show the unread count on a different badge, so messageCountView is
        // switched before updateUnreadCount next uses it.
        if (isDaisongType()) {
            messageCountView = (TextView) rootView
                    .findViewById(R.id.tv_message_count_take);
        }
        // Cleared first because the merchant loop below refills it with this bind's correctable
        // items.
        orderItems.clear();

        TextView resendCodeView = (TextView) rootView.findViewById(R.id.tv_resend_order_code);
        resendCodeView.setVisibility(View.GONE);
        // 订单编号控件
        TextView orderIdView = (TextView) rootView.findViewById(R.id.tv_order_id);
        orderIdView.setText(order.getId() + "");
        TextView orderDisplayIdView = (TextView) rootView.findViewById(R.id.tv_order_display_id);
        if (TextUtils.isEmpty(order.getDisplayOrderId())) {
            orderDisplayIdView.setVisibility(View.GONE);
        } else {
            orderDisplayIdView.setVisibility(View.VISIBLE);
            orderDisplayIdView.setText(order.getDisplayOrderId());
        }

        // Type 3 uses the suiyigou photos and daisong types use their own; other types take
        // whichever list is non-empty, suiyigou first. Types 3 and daisong require a non-null
        // list, since its size is read.
        if (order.getType().byteValue() == 3) {
            List<SuiyigouOrderItem> suiyigouOrderItems = order.getSuiyigouOrderItems();
            if (suiyigouOrderItems.size() > 0) {
                showSuiyigouPhotos(suiyigouOrderItems);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

        } else if (isDaisongType()) {
            List<DaisongOrderItem> daisongOrderItems = order.getDaisongOrderItems();
            if (daisongOrderItems.size() > 0) {
                showDaisongPhotos(daisongOrderItems);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

        } else {
            List<SuiyigouOrderItem> suiyigouOrderItems = order.getSuiyigouOrderItems();
            List<DaisongOrderItem> daisongOrderItems = order.getDaisongOrderItems();
            if (suiyigouOrderItems != null && suiyigouOrderItems.size() > 0) {
                showSuiyigouPhotos(suiyigouOrderItems);
            } else if (daisongOrderItems != null && daisongOrderItems.size() > 0) {
                showDaisongPhotos(daisongOrderItems);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }

        // 派单类型标示
        TextView paidanFlagView = (TextView) rootView.findViewById(R.id.tv_paidan_flag);
        if (order.getDeliverType() != null
                && order.getDeliverType().byteValue() == (byte) 2) {
            paidanFlagView.setVisibility(View.VISIBLE);
        }
        // 下单时间
        String orderDateTime = AppUtils.formatDateTimeMinutes(new Date(order.getCreateTime()));
        TextView orderDateView = (TextView) rootView.findViewById(R.id.tv_order_time);
        orderDateView.setText(orderDateTime);
        // 顾客姓名
        TextView customerNameView = (TextView) rootView.findViewById(R.id.tv_customer_name);
        TextView customerPhoneView = (TextView) rootView.findViewById(R.id.tv_customer_phone);
        // Name and phone come from the first daisong item for daisong types, and from the order
        // for types 1, 3 and negative types. Other types leave both views as they were.
        if (order.getType() != null && order.getType().byteValue() != 1) {
            if (isDaisongType()) {
                customerNameView.setText(order.getDaisongOrderItems().get(0).getDestName());
                customerPhoneView.setText(order.getDaisongOrderItems().get(0)
                        .getDestPhone());
            } else if (order.getType().byteValue() == 3) {
                customerNameView.setText(order.getCustomerName());
                customerPhoneView.setText(order.getCustomerPhone());
            } else if (order.getType().byteValue() < 0) {
                customerNameView.setText(order.getCustomerName());
                customerPhoneView.setText(order.getCustomerPhone());
            }
        } else {
            customerNameView.setText(order.getCustomerName());
            customerPhoneView.setText(order.getCustomerPhone());
        }
        // The phone view hides when it ended up empty, whichever branch filled it.
        if (TextUtils.isEmpty(customerPhoneView.getText().toString())) {
            customerPhoneView.setVisibility(View.GONE);
        } else {
            customerPhoneView.setVisibility(View.VISIBLE);
        }
        /**
         * 显示更多订单标识
         */
        TextView tagTxt = (TextView) rootView.findViewById(R.id.tv_type_flag);
        if (!TextUtils.isEmpty(order.getTag())) {
            tagTxt.setText(order.getTag());
            tagTxt.setVisibility(View.VISIBLE);
        }
        isPhotoProof = AppUtils.isNegativeType(order.getType());
        ((TextView) rootView.findViewById(R.id.tv_deliver_time_label)).setText(isPhotoProof ? "服务时间: " : "收货时间: ");
        ((TextView) rootView.findViewById(R.id.tv_deliver_distance_label)).setText(isPhotoProof ? "距离:" : "配送距离: ");
        ((TextView) rootView.findViewById(R.id.tv_deliver_address_label)).setText(isPhotoProof ? "地址: " : "收货地址: ");
        ((TextView) rootView.findViewById(R.id.tv_customer_name_label)).setText(isPhotoProof ? "联系人: " : "收货人: ");
        ((TextView) rootView.findViewById(R.id.tv_deliver_fee_label)).setText(isPhotoProof ? "服务费：" : "基本配送费：");

        TextView deliverAddrView = (TextView) rootView
                .findViewById(R.id.tv_deliver_address);
        String deliverAddress = order.getCustomerAddress();
        if (order.getType() != null && isDaisongType()) {
            deliverAddress = order.getDaisongOrderItems().get(0).getDestAddress();
        }
        if (deliverAddress == null) deliverAddress = "";
        String address[] = deliverAddress.split(" "); // 收货地址-高亮第二段
        // Only an address with exactly one space makes two parts. For example, "Road 12" shows 12
        // in red, while "A B C", or an address without any space, is shown plain.
        if (address.length == 2) {
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    address[0] + " ");
            builder.append(address[1]);
            builder.setSpan(new ForegroundColorSpan(Color.RED),
                    builder.length() - address[1].length(), builder.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            deliverAddrView.setText(builder);
        } else {
            deliverAddrView.setText(deliverAddress);
        }
        // 收货时间
        TextView deliverTimeView = (TextView) rootView.findViewById(R.id.tv_deliver_time);
        deliverTimeView.setText(order.getDeliverTime());

        TextView commentView = (TextView) rootView.findViewById(R.id.tv_comment);
        String comments = order.getComment();
        if (comments != null && comments.length() > 0) {
            commentView.setText(order.getComment());
        } else {
            commentView.setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_comment_title).setVisibility(View.GONE);
        }

        // 配送距离
        if (order.getDeliverDistance() != null) {
            String deliverDistance = AppUtils.formatOneDecimal(order.getDeliverDistance());
            TextView deliverDistanceView = (TextView) rootView.findViewById(R.id.tv_deliver_distance);
            deliverDistanceView.setText(deliverDistance);
        }

        TextView deliverDescriptionLabel = (TextView) rootView.findViewById(R.id.tv_deliver_description_label);
        TextView deliverDescription = (TextView) rootView.findViewById(R.id.tv_deliver_description);
        deliverDescriptionLabel
                .setText(isPhotoProof ? "服务说明" : "配送说明");
        String deliverDes = order.getDescription();
        if (deliverDes != null && deliverDes.trim().length() > 0) {
            if (AppUtils.containsHtmlTag(deliverDes)) {
                deliverDescription.setText(Html.fromHtml(deliverDes));
            } else {
                deliverDescription.setText(deliverDes);
            }
            rootView.findViewById(R.id.tv_deliver_description_area).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.tv_deliver_description_area).setVisibility(View.GONE);
        }

        // 基本配送费
        View baseDeliveryFeeView = rootView.findViewById(R.id.ll_deliver_fee);
        TextView baseDeliveryFee = (TextView) baseDeliveryFeeView.findViewById(R.id.tv_deliver_fee);
        // The base fee shown is deliver money plus extra money, each counted as 0 when null. For
        // example, 6 and 2 show 8 with two decimals.
        double deliverMoney = order.getDeliverMoney() != null ? order.getDeliverMoney() : 0d;
        if (order.getExtraDeliverMoney() != null) {
            deliverMoney += order.getExtraDeliverMoney();
        }

        String baseDeliveryFeeStr = AppUtils.formatTwoDecimals(deliverMoney);
        baseDeliveryFee.setText(baseDeliveryFeeStr);

        if (order.getDeliverMoney() != null) {
            ((TextView) rootView.findViewById(R.id.deliverFee)).setText("￥" + AppUtils.formatTwoDecimals(order.getDeliverMoney()));
        }
        // 改价
        TextView extraDeliverFee = (TextView) rootView.findViewById(R.id.extraDeliverMoney);
        // 显示改价
        if (order.getExtraDeliverMoney() != null && order.getExtraDeliverMoney() != 0D) {
            rootView.findViewById(R.id.extraDeliverMoneyArea).setVisibility(View.VISIBLE);
            extraDeliverFee.setText("￥" + AppUtils.formatTwoDecimals(order.getExtraDeliverMoney()));
        } else {
            rootView.findViewById(R.id.extraDeliverMoneyArea).setVisibility(View.GONE);
            extraDeliverFee.setText("￥0");
        }
        /**
         * 服务费
         */
        TextView serviceMoney = (TextView) rootView.findViewById(R.id.tv_service_money);
        // 显示服务费
        if (order.getServiceMoney() != null && order.getServiceMoney() != 0D) {
            rootView.findViewById(R.id.ll_service_money).setVisibility(View.VISIBLE);
            serviceMoney.setText("￥" + AppUtils.formatTwoDecimals(order.getServiceMoney()));
            // 显示服务费描述
            if (!TextUtils.isEmpty(order.getServiceMoneyDesc())) {
                ((TextView) rootView.findViewById(R.id.tv_service_money_desc)).setText(order.getServiceMoneyDesc() + "：");
            }
        } else {
            rootView.findViewById(R.id.ll_service_money).setVisibility(View.GONE);
            serviceMoney.setText("￥0");
        }
        /**
         * 骑手获得小费
         */
        TextView courierTipFee = (TextView) rootView.findViewById(R.id.tipFee);
        // 显示小费
        if (order.getTipFee() != null && order.getTipFee() != 0D) {
            rootView.findViewById(R.id.tipFeeArea).setVisibility(View.VISIBLE);
            courierTipFee.setText("￥" + AppUtils.formatTwoDecimals(order.getTipFee()));
        } else {
            rootView.findViewById(R.id.tipFeeArea).setVisibility(View.GONE);
            courierTipFee.setText("￥0");
        }


        // Angle brackets are stripped from the reward time before it is shown; status 2 may
        // replace this text below.
        if (!AppUtils.isBlank(order.getRewardTime())) {
            String subReward = order.getRewardTime().replace("<", "").replace(">", "");
            ((TextView) rootView.findViewById(R.id.rewardTime)).setText(subReward);
            if (!TextUtils.isEmpty(order.getTimeRewardInfo())) {
                rootView.findViewById(R.id.tv_time_reward_info).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.tv_time_reward_info)).setText(order.getTimeRewardInfo());
            } else {
                rootView.findViewById(R.id.tv_time_reward_info).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.rewardTimeArea).setVisibility(View.GONE);
        }

        // Status 2 replaces the reward-time text with the time reward amount when that is
        // non-zero, and hides the row otherwise. It also reveals the good-review and photo reward
        // rows for non-zero values.
        if (order.getStatus() == 2) {
            if (order.getTimeReward() != null && order.getTimeReward() != 0D) {
                rootView.findViewById(R.id.rewardTimeArea).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.rewardTime)).setText("￥" + AppUtils.formatTwoDecimals(order.getTimeReward()));
            } else {
                rootView.findViewById(R.id.rewardTimeArea).setVisibility(View.GONE);
            }

            if (order.getHaopingReward() != null && order.getHaopingReward() != 0D) {
                rootView.findViewById(R.id.haopingRewardArea).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.haopingReward)).setText("￥" + AppUtils.formatTwoDecimals(order.getHaopingReward()));
            }

            if (order.getPhotoReward() != null && order.getPhotoReward() != 0D) {
                rootView.findViewById(R.id.photoRewardArea).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.photoReward)).setText("￥" + AppUtils.formatTwoDecimals(order.getPhotoReward()));
            }

            if (order.getMiscReward() != null && order.getMiscReward() != 0D) {
                rootView.findViewById(R.id.miscRewardArea).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.miscReward)).setText("￥" + AppUtils.formatTwoDecimals(order.getMiscReward()));
            }
        }

        // 小费
        if (order.getTipFee() != null && order.getTipFee() > 0) {
            TextView tipFeeView = (TextView) deliverTipFeeLayout.findViewById(R.id.tv_deliver_tip_fee);
            String tipFee = AppUtils.formatTwoDecimals(order.getTipFee());
            tipFeeView.setText(tipFee);
        } else {
            deliverTipFeeLayout.setVisibility(View.INVISIBLE);
        }

        // 店铺订单信息
        LinearLayout shopInfoView = (LinearLayout) rootView.findViewById(R.id.ll_order_merchants);
        shopInfoView.removeAllViews();
        // map of order list
        Map<Long, List<OrderItem>> productMap = new HashMap<Long, List<OrderItem>>();
        List<Merchant> shopsList = new ArrayList<Merchant>();
        // Groups items by merchant id. shopsList keeps merchants in first-seen order while the map
        // holds each merchant's items, so one merchant's items appear together even when the order
        // interleaves them.
        for (OrderItem item : order.getOrderItems()) {
            Product product = item.getProduct();
            Merchant shop = new Merchant();
            shop.setId(product.getMerchantId());
            shop.setName(product.getMerchantName());
            shop.setAddress(product.getMerchantAddress());
            shop.setPhoneNumber(product.getMerchantPhone());
            shop.setLatitude(product.getMerchantLatitude());
            shop.setLongitude(product.getMerchantLongitude());
            List<OrderItem> itemList = productMap.get(shop.getId());
            if (itemList == null) {
                itemList = new ArrayList<OrderItem>();
                itemList.add(item);
                productMap.put(shop.getId(), itemList);
                shopsList.add(shop);
            } else {
                itemList.add(item);
            }
        }
        // Reset because the loop adds the price of every non-pending item. The total is used by
        // the pay dialog title, qrPay and the QR pay screen.
        orderAmount = 0;
        for (int number = 0; number < shopsList.size(); number++) {
            final Merchant currentShop = shopsList.get(number);
            // The courier-to-shop distance stays 0 when no location is known or when the shop
            // lacks coordinates.
            Double[] latLngArray = getLatLng();
            double shopDistance = 0;
            if (null != latLngArray) {
                double latitude1 = latLngArray[0];
                double longitude1 = latLngArray[1];
                if (shopsList.get(number).getLatitude() != null
                        && shopsList.get(number).getLongitude() != null) {
                    shopDistance = AppUtils.distanceKm(latitude1, longitude1,
                            shopsList.get(number).getLatitude(), shopsList
                                    .get(number).getLongitude());
                } else {
                    LogUtils.d("getLatitude = "
                            + shopsList.get(number).getLatitude()
                            + "getLongitude = "
                            + shopsList.get(number).getLongitude());
                }
            }
            String meToQuDistanceStr = AppUtils
                    .formatOneDecimal(shopDistance);
            View shopView = inflater.inflate(R.layout.my_order_merchant_item,
                    null);
            if (order.getStatus() == 2){
                shopView.findViewById(R.id.distance_area).setVisibility(View.GONE);
            }
            TextView me2quDistanceView = (TextView) shopView
                    .findViewById(R.id.me2qu);

            me2quDistanceView.setText(meToQuDistanceStr + "km");
            // The first shop's second distance is the order's delivery distance; the second shop's
            // is computed from shop to order coordinates. Later shops keep the layout's default
            // text.
            if (number == 0) {
                TextView qu2shouDistanceView = (TextView) shopView
                        .findViewById(R.id.qu2shou);
                String qu2shouDistanceStr = AppUtils.formatOneDecimal(order
                        .getDeliverDistance());
                qu2shouDistanceView.setText(qu2shouDistanceStr + "km");
            } else if (number == 1) {
                TextView qu2shouDistanceView = (TextView) shopView
                        .findViewById(R.id.qu2shou);
                double distance = 0;
                if (shopsList.get(number).getLatitude() != null
                        && shopsList.get(number).getLongitude() != null
                        && order.getLatitude() != null
                        && order.getLongitude() != null) {
                    distance = AppUtils.distanceKm(shopsList.get(number)
                            .getLatitude(), shopsList.get(number).getLongitude(),
                            order.getLatitude(), order.getLongitude());
                } else {
                    Log.e("DEBUG", "getLatitude = "
                            + shopsList.get(number).getLatitude()
                            + "getLongitude = "
                            + shopsList.get(number).getLongitude());
                }

                qu2shouDistanceView.setText(AppUtils.formatOneDecimal(distance) + "km");
            }
            TextView indexView = (TextView) shopView
                    .findViewById(R.id.tv_index);
            indexView.setText((number + 1) + "");

            TextView shopNameView = (TextView) shopView.findViewById(R.id.tv_merchant_name);
            shopNameView.setText(currentShop.getName() + "\n"
                    + currentShop.getAddress());
            /**
             * 商家电话
             */
            LinearLayout phoneLayout = (LinearLayout) shopView.findViewById(R.id.ll_order_phone_and_correct);
            final TextView shopPhoneView = (TextView) phoneLayout
                    .findViewById(R.id.tv_call_merchant);
            // Merchant calls use the same once-a-day greeting and anonymous-call check as customer
            // calls, passing the merchant's number.
            shopPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageRouter.route(new Event("contact_merchant"));
                    callWithTip(order.getDeliverPhone(), currentShop.getPhoneNumber());
                }
            });

            /**
             * 商家订单纠错
             */
            TextView merchantNewCorrect = (TextView) phoneLayout
                    .findViewById(R.id.tv_merchant_new_correct);
            merchantNewCorrect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.alert_title_merchat_corret_type)
                            .setItems(R.array.tag_merchant_correct,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Menu positions map to actions: 0 opens price
                                            // correction, 1 correction type 4, 2 correction type
                                            // 1; 3 and 4 open the close screen with the temporary
                                            // flag true and false.
                                            switch (which) {
                                                case 0:
                                                    showMerchantItemsDialog(
                                                            currentShop.getId(), 0);
                                                    break;
                                                case 1:
                                                    showMerchantItemsDialog(
                                                            currentShop.getId(), 4);
                                                    break;
                                                case 2:
                                                    showMerchantItemsDialog(
                                                            currentShop.getId(), 1);
                                                    break;
                                                case 3:
                                                    openMerchantClose(
                                                            currentShop.getId(), true);
                                                    break;
                                                case 4:
                                                    openMerchantClose(
                                                            currentShop.getId(), false);
                                                    break;
                                            }
                                        }
                                    }).create().show();
                }
            });
            LinearLayout itemView = (LinearLayout) shopView
                    .findViewById(R.id.ll_order_item);
            // A separate amount is kept for each shop, so each shop's tv_dianfu shows only that
            // shop's items.
            double shopAmount = 0;
            int numberCount = 0;
            for (final OrderItem item : productMap.get(currentShop.getId())) {
                View orderView = inflater.inflate(
                        R.layout.my_orderitem_listitem, null);
                final TextView productNameView = (TextView) orderView.findViewById(R.id.tv_product);
                TextView countView = (TextView) orderView.findViewById(R.id.tv_count);
                TextView priceView = (TextView) orderView.findViewById(R.id.tv_price);
                TextView priceUnitView = (TextView) orderView.findViewById(R.id.tv_price_unit);

                TextView packageFeeView = (TextView) orderView.findViewById(R.id.tv_package_fee);
                // Runs once per item but always sets the same shop phone button, and the result
                // depends only on order status.
                if (order.getStatus() == 0) {
                    shopPhoneView.setVisibility(View.GONE);
                } else {
                    shopPhoneView.setVisibility(View.VISIBLE);
                }
                final Product itemProduct = item.getProduct();
                // An item is correctable, and goes into orderItems, only in statuses 1, 2, 4 or 5,
                // when it is not pending and the order belongs to this courier. The correction
                // button appears once any item qualifies, and non-qualifying names turn grey.
                if ((order.getStatus() == 2
                        || order.getStatus() == 1 || order.getStatus() == 4 || order
                        .getStatus() == 5) && !isItemPending(item) && null != order.getDeliverId() && order.getDeliverId().intValue() == AppUtils.getDeliverUser().getId()) {
                    merchantNewCorrect.setVisibility(View.VISIBLE);
                    if (!isItemPending(item)) {
                        orderItems.add(item);
                    }
                    productNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(),
                                    ProductDetailActivity.class);
                            intent.putExtra("PRODUCT_PRICE", item.getPrice());
                            intent.putExtra("PRODUCT_NAME",
                                    itemProduct.getName());
                            intent.putExtra("MERCHANT_ID",
                                    itemProduct.getMerchantId());
                            intent.putExtra("PRODUCT_ID", itemProduct.getId());
                            getActivity().startActivity(intent);
                        }
                    });
                } else {
                    productNameView.setTextColor(Color.parseColor("#808080"));
                }
                String name = itemProduct.getName();
                SpannableStringBuilder nameBuilder = new SpannableStringBuilder(name);
                Byte payway = item.getPaywayType();
                double origoItemPrice = 0;
                // 如果是团购单 显示团购券类型
                if (payway != null && payway == 2) {
                    // Group-buy items in statuses 0, 1, 2, 4 and 5 add no item price, only any
                    // package fee; in other statuses they are priced like normal items.
                    if (order.getStatus() == 0 || order.getStatus() == 1 || order.getStatus() == 4 || order.getStatus() == 5 || order.getStatus() == 2) {
                        nameBuilder.append("【团购券】");
                        nameBuilder.setSpan(new ForegroundColorSpan(Color.RED), nameBuilder.length() - "【团购券】".length(), nameBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        if (item.getGroupbuyNumber() != null && order.getStatus() != 0) {
                            String groupbuyNumber = "(" + item.getGroupbuyNumber() + ")";
                            int left = itemProduct.getName().length();
                            // right equals the builder's full length, so the red bold span covers
                            // the tag and the number. For example, a 3-character name with number
                            // (123) spans from 3 to 3 + 5 + 5 = 13.
                            int right = "【团购券】".length() + itemProduct.getName().length() + groupbuyNumber.length();
                            nameBuilder.append(groupbuyNumber);
                            nameBuilder.setSpan(new ForegroundColorSpan(Color.RED), left, right,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                            nameBuilder.setSpan(new StyleSpan(Typeface.BOLD), left, right, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        origoItemPrice = itemProduct.getRealOriginPrice() * item.getCount();
                    }
                } else {
                    origoItemPrice = itemProduct.getRealOriginPrice() * item.getCount();
                }
                // 打包费
                if (itemProduct.getPackageFee() != null) {
                    // The package fee is added per unit. For example, origin price 12.5, count 2
                    // and package fee 1 give 25 + 2 = 27, shown as ￥27.00 with a 2.00 package
                    // note.
                    origoItemPrice += itemProduct.getPackageFee() * item.getCount();
                    String per = AppUtils.formatTwoDecimals(itemProduct.getPackageFee() * item.getCount());
                    packageFeeView.setText("(含" + per + "元打包费)");
                }

                String priceStr = "￥"
                        + AppUtils.formatTwoDecimals(origoItemPrice);
                // Pending items show the out-of-stock text and add nothing to either the order or
                // the shop total.
                if (isItemPending(item)) {
                    priceView.setText("缺货");
                } else {
                    orderAmount += origoItemPrice;
                    shopAmount += origoItemPrice;
                    priceView.setText(priceStr);
                }
                productNameView.setText(nameBuilder);
                countView.setText("x" + item.getCount());
                numberCount = numberCount + item.getCount();
                priceUnitView.setText(itemProduct.getUnit());
                itemView.addView(orderView);
            }

            TextView countTotal = (TextView) shopView.findViewById(R.id.tv_total_count);
            countTotal.setText(numberCount + "");
            countTotal.setVisibility(View.VISIBLE);
            shopInfoView.addView(shopView);
            // A divider goes between shops and never after the last one.
            if (number != shopsList.size() - 1) {
                ImageView orderLImageView = new ImageView(getActivity());
                orderLImageView
                        .setImageResource(R.drawable.order_list_divider);
                shopInfoView.addView(orderLImageView);
            }
            TextView paymentView = (TextView) shopView
                    .findViewById(R.id.tv_dianfu);
            paymentView.setText("￥" + AppUtils.formatTwoDecimals(shopAmount));
        }
        View totalDianfuView = rootView.findViewById(R.id.rl_total_dianfu);
        // The total row hides for types 2, 3, 6 and negative types; type 1 and a null type keep
        // it.
        if (order.getType() != null && order.getType().byteValue() != 1) {
            if (order.getType().byteValue() == 2
                    || order.getType().byteValue() == 6
                    || order.getType().byteValue() == 3 || order
                    .getType().byteValue() < 0) {
                totalDianfuView.setVisibility(View.GONE);
            }
        }

        final TextView takeView = (TextView) rootView.findViewById(R.id.tv_complete_order);
        final LinearLayout completeArea = (LinearLayout) rootView.findViewById(R.id.ll_complete);
        takeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 4 reuses handleOrderAction. Status 5 opens the map screen for pay-way
                // seven or eight orders, and otherwise asks for the finish code, showing the
                // server's pre-finish tip first when there is one. Other statuses do nothing.
                switch (order.getStatus()) {
                    case 4:
                        handleOrderAction();
                        break;
                    case 5:
                        if (AppUtils.isPaywaySevenOrder(order) || AppUtils.isPaywayEightOrder(order)) {
                            OrderDoneMapActivity.start(getActivity(), order);
                            return;
                        }
                        String orderDoneHint = order.getPreDoneOrderTips();
                        if (EmptyUtils.isEmpty(orderDoneHint)) {
                            showFinishOrderCodeInput();
                        } else {
                            showFinishConfirmDialog(orderDoneHint);
                        }
                        break;
                }
            }
        });

        /** 到店 取货 */
        final TextView pickup = (TextView) rootView.findViewById(R.id.tv_pickup);
        pickup.setVisibility(View.VISIBLE);

        final TextView acceptNoticeView = (TextView) rootView.findViewById(R.id.tv_accept_notice);
        acceptNoticeView.setVisibility(View.GONE);
        if (order.getStatus() == 4 && order.getHasQrPay() != null && !order.getHasQrPay() && !TextUtils.isEmpty(order.getAcceptNotice())) {
            acceptNoticeView.setVisibility(View.VISIBLE);
            acceptNoticeView.setText(order.getAcceptNotice());
        }

        // Button text from the server wins. Without it the label follows isPhotoProof, then
        // arrival, then QR pay; queue orders with server text also hide the take button.
        if (TextUtils.isEmpty(order.getPickupBtnText())) {
            if (isPhotoProof) {
                pickup.setText("开始服务");
            } else {
                if (order.getArrivedMerchantEnable() != null && order.getArrivedMerchantEnable()) {
                    pickup.setText("到店");
                } else if (order.getHasQrPay() != null && !order.getHasQrPay()) {
                    pickup.setText("扫码取货");
                } else {
                    pickup.setText("取货");
                }
            }
        } else {
            pickup.setText(order.getPickupBtnText());
            if (AppUtils.isPaiDuiOrder(order.getType())) {
                rootView.findViewById(R.id.tv_take_order).setVisibility(View.GONE);
            }
        }
        pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOrderAction();
            }
        });
        final TextView scanQrCodePick = (TextView) rootView.findViewById(R.id.tv_scan_qrCode_pick);
        final TextView scanQrCodeComplete = (TextView) rootView.findViewById(R.id.tv_scan_qrCode_complete);
        // Both scan buttons start the pickup scanner through actionType 4, so they share one
        // result path.
        if (order.getIsPickUpNeedQrCode() != null && order.getIsPickUpNeedQrCode()) {
            scanQrCodePick.setVisibility(View.VISIBLE);
            scanQrCodeComplete.setVisibility(View.VISIBLE);
            scanQrCodePick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionType = 4;
                    requestStoragePermission();
                }
            });
            scanQrCodeComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionType = 4;
                    requestStoragePermission();
                }
            });
        } else {
            scanQrCodePick.setVisibility(View.GONE);
            scanQrCodeComplete.setVisibility(View.GONE);
        }

        // 拍照
        final TextView takePhoto = (TextView) rootView.findViewById(R.id.tv_reject_order);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePaiduiStart();
            }
        });

        // Type-101 orders override the pickup label by queue state and send OrderDetailActivity
        // event 1 with a flag: not yet queueing sends false in status 0 and true otherwise;
        // already queueing sends false and shows the photo button.
        if (AppUtils.isType101(order.getDestPayway()) && !order.getIsStartedPaidui()) {
            pickup.setText("开始排队");
            takePhoto.setVisibility(View.GONE);

            if (order.getStatus() == 0) {
                EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
            } else {
                EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, true);
            }
        } else if (AppUtils.isType101(order.getDestPayway())) {
            pickup.setText("结束排队并取货");
            takePhoto.setText("拍照");
            takePhoto.setVisibility(View.VISIBLE);
            EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
        }

        /**
         * 显示骑手电话信息
         */
        final DeliverUser deliverUser = order.getDeliverUser();
        // Only a deliver user with role 2 gets the courier row; tapping the phone hands the login
        // name to the host activity to dial.
        if (null != deliverUser && deliverUser.getRole() == 2) {
            View dispatchInfo = rootView.findViewById(R.id.rl_deliver);
            dispatchInfo.setVisibility(View.VISIBLE);
            TextView courierNameView = (TextView) dispatchInfo.findViewById(R.id.tv_deliver_name);
            courierNameView.setText(deliverUser.getName());
            final TextView courierPhoneView = (TextView) dispatchInfo.findViewById(R.id.tv_deliver_phone);
            courierPhoneView.setText(deliverUser.getLoginName());
            courierPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ParentActivity) getActivity()).setCallNumber(deliverUser.getLoginName());
                }
            });
        }

        /** 订单评分 */
        View qualityView = rootView.findViewById(R.id.ll_quality);
        if (order.getQuality() != null) {
            TextView scoreTextView = ((TextView) qualityView.findViewById(R.id.tv_quality));
            scoreTextView.setText(order.getQuality() + "分");
        }
        /**
         * 评论
         */
        View qualityCommentArea = qualityView.findViewById(R.id.rl_quality_comment);
        final String content = order.getQualityComment();
        if (!TextUtils.isEmpty(content)) {
            qualityCommentArea.setVisibility(View.VISIBLE);
            TextView commentTextView = ((TextView) qualityView.findViewById(R.id.tv_quality_comment));
            commentTextView.setText(content);
        } else {
            qualityCommentArea.setVisibility(View.GONE);
        }

        LinearLayout rejectOrCompleteLayout = (LinearLayout) rootView.findViewById(R.id.ll_reject_or_pickup);
        rejectOrCompleteLayout.setVisibility(View.GONE);

        LinearLayout callOrderLayout = (LinearLayout) rootView.findViewById(R.id.ll_call_order_action);
        callOrderLayout.setVisibility(View.GONE);

        LinearLayout paiduiLayout = (LinearLayout) rootView.findViewById(R.id.ll_paidui_pickuped_action);
        paiduiLayout.setVisibility(View.GONE);

        View callView = rootView.findViewById(R.id.ll_more_info);
        View endTimeView = rootView.findViewById(R.id.rl_end_time);
        View usedTimeView = rootView.findViewById(R.id.rl_deliver_used_time);
        View getFeeView = callView.findViewById(R.id.rl_earned_deliver_fee);
        if (order.getStatus() == 3) {
            final CsOrder csOrder = CommerceDataConverter.convert(order);
            final TextView priceButton = (TextView) rootView.findViewById(R.id.tv_offer_price);
            final View customerNameContainer = rootView.findViewById(R.id.ll_customer_name);
            final View customerPhoneContainer = rootView.findViewById(R.id.ll_customer_phone);

            // Only type-121 orders get offer handling in this status; other status-3 orders bind
            // no extra action here.
            if (AppUtils.isType121Order(csOrder)) {
                customerNameContainer.setVisibility(View.GONE);
                customerPhoneContainer.setVisibility(View.GONE);

                final DeliverApi deliverApi = new DeliverApi(getActivity(),
                        new ResponseHandler() {
                            @Override
                            public void preprocResponse(int type, int count, String json) {
                                // A non-zero rescode ends handling without any message. Errors
                                // passed to the result listener below show the server's message,
                                // or a generic failure toast when there is none.
                                HashMap<String, String> map = (HashMap<String, String>) JsonParser.decode(json);
                                if (null != map) {
                                    String rescode = map.get("rescode");
                                    if (!"0".equals(rescode)) {
                                        String resdes = map.get("resdes");
                                        if (TextUtils.isEmpty(resdes)) {
                                        }
                                        return;
                                    }
                                    setupResponse(type, count, map);
                                }
                            }

                            @Override
                            public void setupResponse(int type, int count, HashMap map) {
                                AbstractActionResponse response = (AbstractActionResponse) map
                                        .get("PARA_RESPONSE");
                                // Replies 35 and 36 both toast, refresh every order list and close
                                // the host.
                                switch (type) {
                                    case 35:
                                        toaster.showToast("重新报价成功");
                                        OrderListFragment.refreshAllOrderList();
                                        getActivity().finish();
                                        break;
                                    case 36:
                                        toaster.showToast("取消报价成功");
                                        OrderListFragment.refreshAllOrderList();
                                        getActivity().finish();
                                        break;
                                }

                            }

                            @Override
                            public void doError(int retCode) {
                                toaster.showToast("报价请求失败");
                            }
                        }, new HttpLoadingInterface() {

                    @Override
                    public void showLoading() {
                        showProgress("请求中,请稍后");
                    }

                    @Override
                    public void dismissLoading() {
                        dismissProgress();
                    }

                    @Override
                    public void setTask(HttpAsyncTask task) {
                    }
                });
                deliverApi.setResultListener(new DeliverApi.ResultListener() {
                    @Override
                    public void onResult(int flag, HashMap map) {
                        AbstractActionResponse response = (AbstractActionResponse) map.get("PARA_RESPONSE");
                        if (EmptyUtils.isEmpty(response) || EmptyUtils.isEmpty(response.getErrorMessage())) {
                            toaster.showToast("报价请求失败");
                        } else {
                            toaster.showToast(response.getErrorMessage());
                        }

                    }
                });

                // With no offers, or none by this courier, the button opens the offer screen. A
                // cancelled own offer can be sent again, and any other own offer can be cancelled.
                final List<CsOrderOfferItem> orderOfferItems = csOrder.getOrderOfferItems();
                if (EmptyUtils.isEmpty(orderOfferItems)) {
                    bindOfferPriceButton(csOrder, priceButton);
                } else {
                    final CsOrderOfferItem offerItem = AppUtils.findMyOfferItem(orderOfferItems);
                    if (EmptyUtils.isEmpty(offerItem)) {
                        bindOfferPriceButton(csOrder, priceButton);
                    } else {
                        if (offerItem.getStatus().byteValue() == CsOrderOfferItem.TYPE_CANCEL) {
                            priceButton.setText("报价");
                            priceButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deliverApi.addOrderOfferItem(offerItem);
                                }
                            });
                        } else {
                            priceButton.setText("取消出价");
                            priceButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deliverApi.cancelOrderOfferItem(offerItem.getId(), csOrder.getId());
                                }
                            });
                        }
                    }
                }
                priceButton.setVisibility(View.VISIBLE);
            }
        } else if (order.getStatus() == 0) {
            View customerNameContainer = rootView.findViewById(R.id.ll_customer_name);
            View customerPhoneContainer = rootView.findViewById(R.id.ll_customer_phone);
            // Contact rows show only when their bound text is non-empty, so missing data leaves no
            // empty rows.
            if (TextUtils.isEmpty(customerNameView.getText())){
                customerNameContainer.setVisibility(View.GONE);
            } else {
                customerNameContainer.setVisibility(View.VISIBLE);
            }
            if (order.getType() != null && isDaisongType()) {
                if (TextUtils.isEmpty(customerPhoneView.getText())) {
                    customerPhoneContainer.setVisibility(View.GONE);
                } else {
                    customerPhoneContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (order.getCustomerHxId() != null) {
                    if (order.getStatus() != 2) {
                        if (TextUtils.isEmpty(customerPhoneView.getText())) {
                            customerPhoneContainer.setVisibility(View.GONE);
                        } else {
                            customerPhoneContainer.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(customerPhoneView.getText())) {
                        customerPhoneContainer.setVisibility(View.GONE);
                    } else {
                        customerPhoneContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Deliver types 1 and 4 get the take button with a countdown, type 2 gets accept and
            // reject, and other deliver types show neither. getDeliverType must be non-null here.
            if (order.getDeliverType().byteValue() == 1 || order.getDeliverType().byteValue() == 4) {
                final TextView acceptOrderView = (TextView) rootView.findViewById(R.id.tv_take_order);
                final long nows = System.currentTimeMillis();
                // Counts down only when at least a second remains. For example, 3725 s left prints
                // 1:02:05 and 125 s prints 02:05; the hour appears unpadded and only above 0.
                // onTimeChange keeps the label current.
                if (order.getEnableAcceptOrderTime() != null && order.getEnableAcceptOrderTime() - nows >= 1 * 1000) {
                    long leftTime = (order.getEnableAcceptOrderTime() - nows) / 1000;
                    long hour = leftTime / 3600;
                    long min = leftTime % 3600 / 60;
                    long seconds = leftTime % 60;
                    StringBuffer sb = new StringBuffer();
                    if (hour > 0) sb.append(hour + ":");
                    if (min < 10) {
                        sb.append("0");
                    }
                    sb.append(min + ":");
                    if (seconds < 10) {
                        sb.append("0");
                    }
                    sb.append(seconds).append(" 后可抢");
                    acceptOrderView.setText(sb);
                    acceptOrderView.setBackgroundResource(R.drawable.btn_enable_bg);
                } else {
                    acceptOrderView.setBackgroundResource(R.drawable.btn_red);
                    acceptOrderView.setText("立即抢单");
                }
                acceptOrderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        long nows2 = System.currentTimeMillis();
                        // The time is checked again on click because the label may be stale; a
                        // click that is still too early shows a dialog instead.
                        if (order.getEnableAcceptOrderTime() != null && order.getEnableAcceptOrderTime() - nows2 >= 1 * 1000) {
                            DialogUtils2.showTwoTextDialog(getContext());
                            return;
                        }
                        MessageRouter.route(new Event("order_detail_take_order", order.getCity() + "-" + order.getType()));
                        // 每天只提示一次购买保险
                        String insuranceOpenTime = StorageManager.loadString("KEY_YMD");
                        String insuranceInfo = StorageManager.loadString("INSURANCE");
                        final String currentTimeStr = AppUtils.getTodayDate();
                        // Compares the stored KEY_YMD date with today. Confirming stores today and
                        // goes on to take the order with action 0; the other button only opens the
                        // insurance page, without taking the order.
                        if (!currentTimeStr.equals(insuranceOpenTime) && !(AppUtils.isBlank(insuranceInfo))) {
                            new AlertDialog.Builder(OrderDetailFragment.this.getActivity())
                                    .setTitle("需要购买保险才能接单")
                                    .setMessage(insuranceInfo)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    StorageManager.saveString("KEY_YMD", currentTimeStr);
                                                    pendingAction = 0;
                                                    acceptPending = true;
                                                    requestLocationUpdate();
                                                }
                                            }
                                    ).setNegativeButton("查看保险说明", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String url = "https://" + ApiConfig.host + "/h5app/heibanca_regist.html";
                                    IntentNavigator.openWebView(OrderDetailFragment.this, url, "", false);
                                }
                            }).create().show();
                        } else {
                            StringBuilder scoreNotice = new StringBuilder();
                            scoreNotice.append("请确认抢单!");
                            // A non-zero score adds a line, prefixed with + when positive: 3 shows
                            // +3, and -2 stays -2. A server accept notice replaces the whole text.
                            if (order.getAcceptOrderScore() != null
                                    && order.getAcceptOrderScore() != 0) {
                                scoreNotice.append("此单完成后，抢单分");
                                if (order.getAcceptOrderScore() > 0) {
                                    scoreNotice.append("+");
                                }
                                scoreNotice.append(order.getAcceptOrderScore())
                                        .append("分。");
                            }

                            StringBuilder noticeBuilder = scoreNotice;
                            if (!TextUtils.isEmpty(order.getAcceptNotice())) {
                                noticeBuilder = new StringBuilder(order.getAcceptNotice());
                            }
                            new AlertDialog.Builder(v.getContext()).setMessage(noticeBuilder.toString())
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            pendingAction = 0;
                                            acceptPending = true;
                                            requestLocationUpdate();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                    }
                });
                acceptOrderView.setVisibility(View.VISIBLE);
            } else if (order.getDeliverType().byteValue() == 2) {
                // 派单的接单状态
                LinearLayout paidanLayout = (LinearLayout) rootView.findViewById(R.id.ll_paidan_action);
                paidanLayout.setVisibility(View.VISIBLE);
                TextView acceptPaidan = (TextView) paidanLayout.findViewById(R.id.tv_accept_paidan);
                acceptPaidan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageRouter.route(new Event("accept_paidan"));
                        // Accepting a dispatched order sends action 3 after a fix. Rejecting goes
                        // through showRejectDialog to the reject screen.
                        pendingAction = 3;
                        acceptPending = true;
                        requestLocationUpdate();
                    }
                });
                TextView rejectPaidan = (TextView) paidanLayout.findViewById(R.id.tv_reject_paidan);
                rejectPaidan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRejectDialog();
                    }
                });
            }

        } else if (order.getStatus() == 4) {

            // Orders raised by a customer get accept (action 10) and reject (action 6). Both mark
            // the next photo as not a pickup photo.
            if (order != null && order.getIsCustomerDeliverOrder() != null && order.getIsCustomerDeliverOrder()) { // 顾客发起的配送需求
                callOrderLayout.setVisibility(View.VISIBLE);
                TextView acceptCallOrder = (TextView) rootView.findViewById(R.id.tv_call_order_accept);
                TextView rejectCallOrder = (TextView) rootView.findViewById(R.id.tv_call_order_reject);

                acceptCallOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        acceptPending = true;
                        callOrderAccepted = false;
                        pendingAction = 10;
                        requestLocationUpdate();
                    }
                });
                rejectCallOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        acceptPending = true;
                        callOrderAccepted = false;
                        pendingAction = 6;
                        requestLocationUpdate();
                    }
                });
                rejectCallOrder.setText("拒绝");
            } else if (order.getDeliverId().longValue() == AppUtils.getDeliverUser().getId().intValue()) {
                rejectOrCompleteLayout.setVisibility(View.VISIBLE);
                if (AppUtils.isCommerceSpecialOrder(order)) {
                    takePhoto.setVisibility(View.GONE);
                    EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
                } else {
                    if (!AppUtils.isType101(order.getDestPayway())) {
                        takePhoto.setVisibility(View.GONE);
                        EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, true);
                    } else {
                        if (order.getIsStartedPaidui() != null && order.getIsStartedPaidui()) {
                            EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
                        } else {
                            EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, true);
                        }
                    }
                }
            } else {
                rejectOrCompleteLayout.setVisibility(View.GONE);
                EventBus.createtInstance().sendEvent(OrderDetailActivity.class, 1, false);
            }
            callView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.GONE);
            usedTimeView.setVisibility(View.GONE);
            getFeeView.setVisibility(View.GONE);
            showCancelCode();
        } else if (order.getStatus() == 5) {

            // Only the holder gets finish controls. Queue orders swap the finish area for an
            // end-queue or finish button plus a queue photo button; other orders show the finish
            // button.
            if (order.getDeliverId().longValue() == AppUtils.getDeliverUser().getId().intValue()) {
                if (order != null && order.isPaiDuiOrder()) {

                    completeArea.setVisibility(View.GONE);

                    paiduiLayout.setVisibility(View.VISIBLE);
                    TextView paiduiComplete = (TextView) paiduiLayout.findViewById(R.id.tv_paidui_complete);
                    if (order.getIsNeedFinishPaidui() != null && order.getIsNeedFinishPaidui()) {
                        paiduiComplete.setText("结束排队");
                    } else {
                        paiduiComplete.setText("完成订单");
                    }
                    paiduiComplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ending the queue sends action 12 after a fix, with no code dialog.
                            if (order.getIsNeedFinishPaidui() != null && order.getIsNeedFinishPaidui()) {
                                new AlertDialog.Builder(getContext()).setMessage("确定结束排队？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        pendingAction = 12;
                                        requestLocationUpdate();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            } else {
                                String orderDoneHint = order.getPreDoneOrderTips();
                                if (EmptyUtils.isEmpty(orderDoneHint)) {
                                    showFinishOrderCodeInput();
                                } else {
                                    showFinishConfirmDialog(orderDoneHint);
                                }
                            }
                        }
                    });
                    TextView takePhotoPaidui = (TextView) paiduiLayout.findViewById(R.id.tv_paidui_paizhao);
                    takePhotoPaidui.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paiduiPhotoType = CsPaiduiPhoto.TYPE_ING; // 进行时
                            refreshOrderStatus();
                        }
                    });
                } else {
                    completeArea.setVisibility(View.VISIBLE);
                    takeView.setText("完成");
                }
                // Resending the code is offered except for types 5 and 6 and for type 2 from
                // source 88. It runs CompleteOrderTask.
                if (order.getType().byteValue() != 6 && order.getType().byteValue() != 5
                        && !(order.getType().byteValue() == 2 && order.getSource() != null && order.getSource().byteValue() == 88)) {
                    resendCodeView.setVisibility(View.VISIBLE);
                    resendCodeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CompleteOrderTask().execute(new Void[0]);
                        }
                    });
                }
            } else {
                completeArea.setVisibility(View.GONE);
            }

            callView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.GONE);
            usedTimeView.setVisibility(View.GONE);
            getFeeView.setVisibility(View.GONE);
            showCancelCode();
        } else if (order.getStatus() == 2) { // 已完成的订单
            callView.setVisibility(View.VISIBLE);
            endTimeView.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_end_time_label)).setText(isPhotoProof ? "完成时间：" : "送达时间：");
            usedTimeView.setVisibility(isPhotoProof ? View.GONE : View.VISIBLE);
            if (order.getQuality() != null) {
                qualityView.setVisibility(View.VISIBLE);
            }
            // Both times must be present; otherwise the end-time and used-time rows keep their
            // layout text.
            if (order.getEndTime() != null && order.getAcceptTime() != null) {
                TextView endTimeTextView = ((TextView) rootView.findViewById(R.id.tv_end_time));
                endTimeTextView.setText(AppUtils.formatDateTimeSeconds(new Date(order.getEndTime())));

                TextView usedTimeTextView = ((TextView) rootView.findViewById(R.id.tv_deliver_used_time));
                // Minutes are truncated; for example, 1,530,000 ms between accept and end gives
                // 25. Type 2 from source 88 counts from creation instead.
                long usedTime = (order.getEndTime() - order.getAcceptTime()) / 1000 / 60;
                if (order.getSource() != null && order.getType().byteValue() == 2
                        && order.getSource().byteValue() == 88 && order.getCreateTime() != null) {
                    usedTime = (order.getEndTime() - order.getCreateTime()) / 1000 / 60;
                }
                usedTimeTextView.setText(usedTime + "分钟");
            }

            // 赚取配送费
            TextView earnedFeeTextView = ((TextView) rootView.findViewById(R.id.tv_earned_deliver_fee));
            String earnedFee = AppUtils.formatTwoDecimals(deliverMoney);
            earnedFeeTextView.setText(earnedFee + AppUtils.getResString(R.string.yuan));
            // 赚取配送费标题
            TextView earnedDeliverFeeLabel = (TextView) rootView.findViewById(R.id.tv_earned_deliver_fee_label);
            earnedDeliverFeeLabel.setText(isPhotoProof ? "赚取服务费：" : "赚取配送费：");
            // 获得奖励
            double reward = order.getReward() == null ? 0.0 : order.getReward().floatValue();
            String rewardStr = AppUtils.formatTwoDecimals(reward);
            TextView earnedRewardView = (TextView) rootView.findViewById(R.id.tv_earned_reward);
            earnedRewardView.setText(rewardStr + "元");

            // 赚取小费
            TextView earnedTipLabel = (TextView) rootView.findViewById(R.id.tv_earned_tip_label);
            TextView earnedTipFeeView = (TextView) rootView.findViewById(R.id.tv_earned_tip);
            Double tipFee = order.getTipFee();
            if (tipFee != null && tipFee > 0) {
                earnedTipLabel.setVisibility(View.VISIBLE);
                earnedTipFeeView.setVisibility(View.VISIBLE);
                earnedTipFeeView.setText(AppUtils.formatTwoDecimals(tipFee) + "元");
            } else {
                earnedTipLabel.setVisibility(View.GONE);
                earnedTipFeeView.setVisibility(View.GONE);
            }
            completeArea.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.tv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("WEB_URL", ApiConfig.helpUrl);
                intent.putExtra("TITLE", "帮助");
                startActivity(intent);
            }
        });
        // The photo button opens the pickup-photo screen for type 3 MTPT orders with a photo URL,
        // otherwise the queue page when there is one, and otherwise the large photo view.
        if (null != order && (!TextUtils.isEmpty(order.getPhotoUrl()) || !TextUtils.isEmpty(order.getPaiduiUrl()))) {
            View takePhotoView = rootView.findViewById(R.id.tv_photo);
            takePhotoView.setVisibility(View.VISIBLE);
            takePhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order.getType() != null && order.getType().byteValue() == 3 && order.isMTPTOrder() && !TextUtils.isEmpty(order.getPhotoUrl())) {
                        Intent pickWithPhotoIntent = new Intent(getContext(), PickUpWithPhotoActivity.class);
                        pickWithPhotoIntent.putExtra("photoUrl", order.getPhotoUrl());
                        startActivity(pickWithPhotoIntent);
                    } else if (!TextUtils.isEmpty(order.getPaiduiUrl())) {
                        IntentNavigator.openWebView(OrderDetailFragment.this, order.getPaiduiUrl(), "", false);
                    } else {
                        BigPhotoActivity.launch(getActivity(), order.getPhotoUrl());
                    }

                }
            });
        }

        View qrPayInfoLayout = rootView.findViewById(R.id.ll_qr_pay_info);
        // Shows the QR pay entry only when hasQrPay is true, passing the orderAmount computed
        // above.
        if (null != order && (order.getHasQrPay() != null && order.getHasQrPay())) {
            qrPayInfoLayout.setVisibility(View.VISIBLE);
            qrPayInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), QrPayResultActivity.class);
                    intent.putExtra("money", orderAmount);
                    intent.putExtra("order", order);
                    startActivity(intent);
                }
            });
        } else {
            qrPayInfoLayout.setVisibility(View.GONE);
        }
        TextView phoneNumber = (TextView) rootView.findViewById(R.id.tv_call);
        phoneNumber.setText("或点击拨打客服电话" + AppUtils.getSession().getServicePhone(false));

        showDaisongArea();
        showSuiyigouArea();

        if (order.getStatus() == 2){
            rootView.findViewById(R.id.suiyigou_distance_area).setVisibility(View.GONE);
            rootView.findViewById(R.id.daisong_distance_area).setVisibility(View.GONE);
        }
        //非当天订单显示预约日期
        String orderDate = "";
        // Takes the first 10 characters of the delivery time as a date and compares the string
        // with today in yyyy/MM/dd form, which orders correctly only when both are zero-padded the
        // same way. A shorter delivery time gives an empty string, which never compares as later.
        if (order.getDeliverTime() != null && order.getDeliverTime().length() >= 10) {
            orderDate = order.getDeliverTime().substring(0, 10);
        }
        String nowDate = (new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)).format(new Date());
        TextView tomorrwTip = (TextView) rootView.findViewById(R.id.tv_tomorrow_flag);
        if (orderDate.compareTo(nowDate) > 0) {
            tomorrwTip.setVisibility(View.VISIBLE);
            // Splitting on slashes needs at least three parts; the tag shows the month and day
            // parts as they stand.
            tomorrwTip.setText(String.format(Locale.CHINA, "%s月%s日", orderDate.split("/")[1], orderDate.split("/")[2]));
            showNotTodayOrderDialog();
        } else {
            tomorrwTip.setVisibility(View.GONE);
        }
        // A pending special acceptance overrides every pickup label set above.
        if (order.getZhuanXiangAccepted() != null && !order.getZhuanXiangAccepted()) {
            pickup.setText("开始处理派单");
        }

        showPaiduiArea();

        initPaiduiFee();

        initPaiduiTimeLength();

        initFeedbackButton();

        showProductPrice();

        showDeliveryInfo();

        showDeliveryTag();

        showArriveTime();

        showOrderMedia();

        // While the flag is set, every bind opens a new two-button dialog; its buttons reach
        // onItemChecked, which sends the refusal or agreement.
        if (order.getCourierConfirmCancel() != null && order.getCourierConfirmCancel()) {
            NormalDiaEntry normalDiaEntry = new NormalDiaEntry();
            normalDiaEntry.setTitle3("用户发起了取消,是否同意取消？");
            normalDiaEntry.setMessage("拒绝取消");
            normalDiaEntry.setButtonText("同意取消");
            cancelDialog = DialogUtils2.showCenterDialog(getContext(), normalDiaEntry, R.layout.dialog_normal, this);
        }
    }

    private DeliverApi deliverApi;

    private boolean isReadOnly;
    private String completeMessage;

    /**
     * Passes the first correctable item of the merchant. If none qualifies, ORDER_ITEM is null.
     */
    public void openMerchantClose(Long merchantId, boolean type) {
        OrderItem orderItem = null;
        for (OrderItem item : orderItems) {
            if (merchantId.equals(item.getProduct().getMerchantId())) {
                orderItem = item;
                break;
            }
        }
        Intent intent = new Intent(getActivity(), MerchantCloseActivity.class);
        intent.putExtra("ORDER_ITEM", orderItem);
        intent.putExtra("MERCHANT_TEMP_CLOSE", type);
        startActivity(intent);
    }
    private double latitude2;
    public Double currentValue;
    private int state;
    private boolean dataLoaded;
    private boolean needRefresh;
    private String pendingMessage;
    private boolean viewCreated;

    /**
     * The positive button goes on to the finish-code input; the negative button only closes this
     * dialog and leaves any progress indicator as it is.
     */
    private void showFinishConfirmDialog(String message) {
        new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showFinishOrderCodeInput();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    private void showArriveTime() {
        TextView tvArriveTime= (TextView) rootView.findViewById(R.id.tv_arrive_time);
        if (order.getArrivedTime() != null) {
            tvArriveTime.setVisibility(View.VISIBLE);
            tvArriveTime.setText("到店状态：您于"+ DateFormatUtil.formatShortTime(order.getArrivedTime().longValue())+"已到店");
        }else{
            tvArriveTime.setVisibility(View.GONE);
        }

    }
    /**
     * Text stored under the reject-tip key replaces the default question. Confirming sets
     * acceptPending and opens the reject screen with the order.
     */
    private void showRejectDialog() {
        String rejectMsg= StorageManager.loadString("KEY_REJECT_PAI_DAN_ORDER_TIP");
        if (TextUtils.isEmpty(rejectMsg)){
            rejectMsg="请确认是否拒绝派单?";
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("提醒")
                .setMessage(rejectMsg)
                .setPositiveButton(R.string.alert_dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MessageRouter.route(new Event("reject_paidan"));
                        acceptPending = true;
                        openRejectPage();
                    }
                })
                .setNegativeButton(R.string.alert_dialog_no, null)
                .create().show();
    }

    private void showDeliveryTag() {
        if (!TextUtils.isEmpty(order.getDeliveryTag())) {
            rootView.findViewById(R.id.tv_zhuan_xiang).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_zhuan_xiang)).setText(order.getDeliveryTag());
        }
    }

    /**
     * Daisong types swap the delivery-time row for a pickup time and show the first item's weight:
     * up to 5 gets the within suffix, above 5 the plain unit, and null the not-filled text.
     */
    private void showDeliveryInfo() {
        if (isDaisongType()) {
            rootView.findViewById(R.id.rl_deliver_time).setVisibility(View.GONE);
            ((TextView) rootView.findViewById(R.id.tv_pickup_time)).setText(order.getDeliverTime());
            List<DaisongOrderItem> daisongOrderItems = order.getDaisongOrderItems();
            if (daisongOrderItems != null && !daisongOrderItems.isEmpty()) {
                String weightString = "用户未填";
                if (daisongOrderItems.get(0).getProductWeight() != null) {
                    if(daisongOrderItems.get(0).getProductWeight()<=5){
                       weightString=daisongOrderItems.get(0).getProductWeight()+"公斤以内";
                    }else {
                       weightString=daisongOrderItems.get(0).getProductWeight()+"公斤";
                    }
                }
                ((TextView) rootView.findViewById(R.id.tv_product_weight)).setText(weightString);
            }
            ((TextView) rootView.findViewById(R.id.tv_product_img_title)).setText("下单图片：");
            // Type 2 orders of pay way seven or eight hide product, weight and customer rows, and
            // other type 2 orders show product and weight. Type 6 hides weight.
            if (order.getType().byteValue() == 2) {
                boolean isDaisongVisibleForSpecificCourier = AppUtils.isPaywaySevenOrder(order);
                boolean isCollectServerOrder = AppUtils.isPaywayEightOrder(order);
                if (isDaisongVisibleForSpecificCourier|| isCollectServerOrder) {
                    rootView.findViewById(R.id.ll_take_product).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_product_weight).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_take_product).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_product_weight).setVisibility(View.VISIBLE);
                }
                if (isDaisongVisibleForSpecificCourier || isCollectServerOrder) {
                    rootView.findViewById(R.id.ll_customer_name).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_customer_phone).setVisibility(View.GONE);
                }
            }if (order.getType().byteValue() == 6) {
                rootView.findViewById(R.id.ll_product_weight).setVisibility(View.GONE);
            }
        }
    }
    /**
     * Only orders with a product price show this section. A price of 0 in status 4 leaves the
     * field empty and editable; otherwise it shows the price locked, and type 3 MTPT orders in
     * status 5 also get a change-price button.
     */
    private void showProductPrice() {
        if (order.getProductPrice() != null) {
            rootView.findViewById(R.id.ll_product_price).setVisibility(View.VISIBLE);
            View tvModifyMoneyBtn=rootView.findViewById(R.id.tv_modify_money);
            tvModifyMoneyBtn.setVisibility(View.GONE);
            if (order.getProductPrice() == 0d && order.getStatus().byteValue() == 4) {
                ((EditText) rootView.findViewById(R.id.et_product_price)).setText("");
                rootView.findViewById(R.id.et_product_price).setEnabled(true);
            } else {
                ((EditText) rootView.findViewById(R.id.et_product_price)).setText("" + order.getProductPrice());
                rootView.findViewById(R.id.et_product_price).setEnabled(false);
                if (order.getStatus().byteValue() == 5&&
                        order.getType()!=null&& order.getType().byteValue() == 3&& order.isMTPTOrder()) {
                    tvModifyMoneyBtn.setVisibility(View.VISIBLE);
                    tvModifyMoneyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProductPriceInput();
                        }
                    });
                }
            }
            TextView tvCustomerPaidTip = (TextView) rootView.findViewById(R.id.tv_customer_paid_tip);
            String payOrderTip=order.getPayOrderTip();
            if (payOrderTip != null) {
                tvCustomerPaidTip.setVisibility(View.VISIBLE);
                tvCustomerPaidTip.setText(payOrderTip);
            }else{
                tvCustomerPaidTip.setVisibility(View.GONE);
            }
            final ActionButton payRemindBtn=order.getPayRemindBtn();
            final ActionButton receiveMoneyBtn=order.getReceiveMoneyBtn();

            final TextView tvPressForMoney = (TextView) rootView.findViewById(R.id.tv_press_for_money);
            //催收款
            if (payRemindBtn!=null&& !TextUtils.isEmpty(payRemindBtn.getText())) {
                tvPressForMoney.setVisibility(View.VISIBLE);
                tvPressForMoney.setText(payRemindBtn.getText());
                // Both server buttons behave alike. When disabled they show their tip; an empty
                // link does nothing; a link containing feedback sends its action query value to
                // submitOrderStatus; any other link goes to DeepLinkHandler.
                tvPressForMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageRouter.route(new Event("press_for_money"));
                        if (payRemindBtn.getEnable() != null && !payRemindBtn.getEnable()) {
                            if (!TextUtils.isEmpty(payRemindBtn.getTip())) {
                                Toast.makeText(getActivity(), payRemindBtn.getTip(), Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                        String url = payRemindBtn.getLinkUrl();
                        if (url == null || url.trim().length() == 0) {
                            return;
                        }
                        if (url.contains("feedback")) {
                            Uri uri = Uri.parse(url);
                            final String action = uri.getQueryParameter("action");
                            submitOrderStatus(action);
                        } else {
                            DeepLinkHandler.handleUrl(hostActivity, payRemindBtn.getLinkUrl());
                        }
                    }
                });
            } else {
                tvPressForMoney.setVisibility(View.GONE);
            }
            //确认已收款
            final TextView tvHaveCollectMoney = (TextView) rootView.findViewById(R.id.tv_have_collect_money);
            if (receiveMoneyBtn!=null&& !TextUtils.isEmpty(receiveMoneyBtn.getText())) {
                tvHaveCollectMoney.setVisibility(View.VISIBLE);
                tvHaveCollectMoney.setText(receiveMoneyBtn.getText());
                tvHaveCollectMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageRouter.route(new Event("have_collect_money"));
                        if (receiveMoneyBtn.getEnable() != null && !receiveMoneyBtn.getEnable()) {
                            if (!TextUtils.isEmpty(receiveMoneyBtn.getTip())) {
                                Toast.makeText(getActivity(), receiveMoneyBtn.getTip(), Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                        String url = receiveMoneyBtn.getLinkUrl();
                        if (url == null || url.trim().length() == 0) {
                            return;
                        }
                        if (url.contains("feedback")) {
                            Uri uri = Uri.parse(url);
                            final String action = uri.getQueryParameter("action");
                            // Collection feedback is sent only for this one action, after a
                            // confirm dialog; any other feedback action on this button does
                            // nothing.
                            if (action != null && action.equals("DeliverConfirmPayOrderFeedback")) {
                                DialogUtils2.showConfirmDialog(getContext(), "请确认您已向用户收取商品费用", "确定", "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                submitOrderStatus(action);
                                            }
                                        },
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }, false);
                            }
                        } else {
                            DeepLinkHandler.handleUrl(hostActivity, receiveMoneyBtn.getLinkUrl());
                        }
                    }
                });

            } else {
                tvHaveCollectMoney.setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.ll_product_price).setVisibility(View.GONE);
        }
    }
    /**
     * Fills contentLayout's ImageView children with photos from up to three items. Each item
     * writes from child 0, so a later item's photos replace an earlier one's at the same
     * positions. contentLayout needs an ImageView child for every URL of an item.
     */
    private void showDaisongPhotos(List<DaisongOrderItem> daisongOrderItems) {
        int len = Math.min(daisongOrderItems.size(), 3);
        for (int i = 0; i < len; i++) {
            if (daisongOrderItems.get(i).getPhotoUrls() == null){
                continue;
            }
            contentLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageArea).setVisibility(View.VISIBLE);
            for (int m = 0; m < daisongOrderItems.get(i).getPhotoUrls().size(); m++) {
                // Tapping a thumbnail opens the large view with the URL stored in the view's tag.
                ImageView img = (ImageView) contentLayout.getChildAt(m);
                img.setVisibility(View.VISIBLE);
                img.setTag(daisongOrderItems.get(i).getPhotoUrls().get(m));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), BigPhotoActivity.class);
                        intent.putExtra("NETWORK_PHOTO_URL", "" + v.getTag());
                        startActivity(intent);
                    }
                });
                AppUtils.displayImage(daisongOrderItems.get(i).getPhotoUrls().get(m), img);
            }
        }
    }

    /**
     * Fills the thumbnails for suiyigou items the same way, with the same overwrite from child 0
     * and the same child-count need.
     */
    private void showSuiyigouPhotos(List<SuiyigouOrderItem> suiyigouOrderItems) {
        int len = Math.min(suiyigouOrderItems.size(), 3);
        for (int i = 0; i < len; i++) {
            if (suiyigouOrderItems.get(i).getPhotoUrls() == null){
                continue;
            }
            contentLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.imageArea).setVisibility(View.VISIBLE);
            for (int m = 0; m < suiyigouOrderItems.get(i).getPhotoUrls().size(); m++) {
                ImageView img = (ImageView) contentLayout.getChildAt(m);
                img.setVisibility(View.VISIBLE);
                img.setTag(suiyigouOrderItems.get(i).getPhotoUrls().get(m));
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), BigPhotoActivity.class);
                        intent.putExtra("NETWORK_PHOTO_URL", "" + v.getTag());
                        startActivity(intent);
                    }
                });
                AppUtils.displayImage(suiyigouOrderItems.get(i).getPhotoUrls().get(m), img);
            }
        }
    }

    /**
     * The take-phone row hides in status 0, and also in status 2 when the customer has no chat id.
     */
    private void showDaisongArea() {
        if (isDaisongType()) {
            rootView.findViewById(R.id.daisongArea).setVisibility(View.VISIBLE);
            if (order.getCustomerHxId() != null) {
                if (order.getStatus().byteValue() == 0) {
                    rootView.findViewById(R.id.daisong_take_phone_area).setVisibility(View.GONE);
                }
            } else {
                if (order.getStatus().byteValue() == 0 || order.getStatus().byteValue() == 2) {
                    rootView.findViewById(R.id.daisong_take_phone_area).setVisibility(View.GONE);
                }
            }

            if (order.getCustomerName() != null) {
                ((TextView) rootView.findViewById(R.id.takeName)).setText(order.getCustomerName());
            }
            if (order.getCustomerPhone() != null) {
                ((TextView) rootView.findViewById(R.id.tv_take_phone)).setText("请直接点击联系用户");
            }
            if (order.getCustomerAddress() != null) {
                ((TextView) rootView.findViewById(R.id.tv_take_address)).setText(order.getCustomerAddress());
            }
            if (order.getDaisongOrderItems() != null && !order.getDaisongOrderItems().isEmpty()) {
                DaisongOrderItem daisongOrderItem = order.getDaisongOrderItems().get(0);
                if (daisongOrderItem.getProductName() != null) {
                    ((TextView) rootView.findViewById(R.id.tv_take_product)).setText(daisongOrderItem.getProductName());
                }
                // The courier-to-order distance stays 0 when either location is missing; type 6
                // leaves the second distance blank.
                double me2qu = 0;
                Double[] latLng = getLatLng();
                if (latLng != null) {
                    if (order.getLatitude() != null && order.getLongitude() != null) {
                        me2qu = AppUtils.distanceKm(latLng[0],latLng[1],order.getLatitude(),order.getLongitude());
                    }else{
                        Log.e("DEBUG","getLatitude = "+order.getLatitude()+" getLongitude"+order.getLongitude());
                    }
                }
                String me2quStr = AppUtils.formatDistance(me2qu);
                ((TextView) rootView.findViewById(R.id.daisong_me2qu)).setText(me2quStr + "km");
                if (order.getType().byteValue() == 6) {
                    ((TextView) rootView.findViewById(R.id.daisong_qu2shou)).setText("");
                } else {
                    ((TextView) rootView.findViewById(R.id.daisong_qu2shou)).setText(AppUtils.formatDistance(order.getDeliverDistance()) + "km");
                }


            }
            rootView.findViewById(R.id.tv_contact_take_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 MTPT orders mark the next anonymous-call request with isRejecting
                    // before contacting the customer.
                    String customerPhone = order.getCustomerPhone();
                    if (order.getType() != null && order.getType().byteValue() == 2) {
                        if (order.isMTPTOrder()) {
                            isRejecting = true;
                        }
                    }
                    contactClient(customerPhone);
                }
            });
        }
    }

    /**
     * For type 3 orders, fills purchase info from the first suiyigou item.
     */
    private void showSuiyigouArea() {
        if (order.getType().byteValue() == 3) {
            rootView.findViewById(R.id.suiyigouArea).setVisibility(View.VISIBLE);
            if (order.getSuiyigouOrderItems() != null && !order.getSuiyigouOrderItems().isEmpty()) {
                SuiyigouOrderItem suiyigouOrderItem = order.getSuiyigouOrderItems().get(0);
                // With a purchase address, distances run from the courier to the purchase point,
                // and then along the order's delivery distance. Without one, a fixed message
                // shows, a product-address link may appear in statuses 1, 2, 4 and 5, and the
                // second field holds the courier-to-order distance.
                if (suiyigouOrderItem.getPurchaseAddress() != null) {
                    ((TextView) rootView.findViewById(R.id.tv_buy_address)).setText(suiyigouOrderItem.getPurchaseAddress());
                    double me2qu = 0;
                    Double[] latLng = getLatLng();
                    if (latLng != null && suiyigouOrderItem.getPurchaseLatitude() != null && suiyigouOrderItem.getPurchaseLongitude() != null) {
                        me2qu = AppUtils.distanceKm(latLng[0],latLng[1],suiyigouOrderItem.getPurchaseLatitude(),suiyigouOrderItem.getPurchaseLongitude());
                    }
                    String me2quStr = AppUtils.formatDistance(me2qu);
                    //需要根据purchaseLatitude和purchaseLongitude 重新计算(当前位置到购买地点的距离)
                    ((TextView) rootView.findViewById(R.id.suiyigou_me2qu)).setText(me2quStr + "km");
                    ((TextView) rootView.findViewById(R.id.suiyigou_qu2shou)).setText(AppUtils.formatDistance(order.getDeliverDistance()) + "km");
                } else {
                    ((TextView) rootView.findViewById(R.id.tv_buy_address)).setText("用户没有指定购买地址，你可灵活选择商家购买");
                    rootView.findViewById(R.id.suiyigou_hide_area).setVisibility(View.GONE);
                    if (order.getStatus().byteValue() == 4
                            || order.getStatus().byteValue() == 2
                            || order.getStatus().byteValue() == 5
                            || order.getStatus().byteValue() == 1) {
                        if (!TextUtils.isEmpty(order.getProductAddressTip())) {
                            rootView.findViewById(R.id.ll_go_to_product_address).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.ll_go_to_product_address).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), ProductAddressActivity.class);
                                    intent.putExtra("order", order);
                                    startActivity(intent);
                                }
                            });
                            ((TextView) rootView.findViewById(R.id.tv_go_to_product_address)).setText(order.getProductAddressTip());

                        }
                    }else{
                        rootView.findViewById(R.id.ll_go_to_product_address).setVisibility(View.GONE);
                    }
                    double me2qu = 0;
                    Double[] latLng = getLatLng();
                    if (latLng != null && order.getLatitude() != null && order.getLongitude() != null) {
                        me2qu = AppUtils.distanceKm(latLng[0],latLng[1],order.getLatitude(),order.getLongitude());
                    }
                    String me2quStr = AppUtils.formatDistance(me2qu);
                    ((TextView) rootView.findViewById(R.id.suiyigou_qu2shou)).setText(me2quStr + "km");

                }
                if (suiyigouOrderItem.getProductName() != null) {
                    ((TextView) rootView.findViewById(R.id.tv_buy_product)).setText(suiyigouOrderItem.getProductName());
                }
                // A recording URL shows the voice row, labels a product without a name as a voice
                // order, and toggles playback on tap.
                if (!TextUtils.isEmpty(order.getRecordUrl())) {
                    rootView.findViewById(R.id.ll_user_voice).setVisibility(View.VISIBLE);
                    if (suiyigouOrderItem.getProductName() == null || suiyigouOrderItem.getProductName().equals("")) {
                        ((TextView) rootView.findViewById(R.id.tv_buy_product)).setText("用户语音下单");
                    }
                    final ImageView voiceView = ((ImageView) rootView.findViewById(R.id.iv_user_voice));
                    voiceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleVoicePlayback(voiceView);
                        }
                    });
                    ((TextView) rootView.findViewById(R.id.tv_record_second)).setText(order.getRecordSeconds() + "\"");
                }
            }
        }
    }

    /**
     * True for types 2 and 6. order and its type must be non-null, since the type is unboxed.
     */
    private boolean isDaisongType() {
        return order.getType().byteValue() == 2 ||
                order.getType().byteValue() == 6;
    }

    /**
     * Opens the offer screen with the max price cut to an int; a null max price would fail at
     * click time.
     */
    private void bindOfferPriceButton(final CsOrder csOrder, TextView btnAccept) {
        btnAccept.setText("报价");
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferPriceActivity.launch(getActivity(), csOrder.getId(), csOrder.getMaxPrice().intValue(), csOrder.getDeliverMoney(), csOrder.getDefaultAddOfferItemMessage());
            }
        });
    }

    /**
     * Runs after the other photo setups, so for type-121 orders its customer photo, or hiding
     * contentLayout when there is none, decides what contentLayout shows.
     */
    private void showOrderMedia() {
        if (AppUtils.isType121Order(CommerceDataConverter.convert(order))) {
            if (!TextUtils.isEmpty(order.getRecordUrl())) {
                rootView.findViewById(R.id.ll_user_voice_all).setVisibility(View.VISIBLE);
                final ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_user_voice_all);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleVoicePlayback(imageView);
                    }
                });
                TextView tvRecordSecond = (TextView) rootView.findViewById(R.id.tv_record_second_all);
                tvRecordSecond.setText(String.format(Locale.CHINA,"%d\"",order.getRecordSeconds()));
            }
            final String photoUrl = order.getCustomerPhotoUrl();
            if (!EmptyUtils.isEmpty(photoUrl)) {
                contentLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.imageArea).setVisibility(View.VISIBLE);
                final ImageView imageView = (ImageView) contentLayout.getChildAt(0);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BigPhotoActivity.launch(getActivity(), "" + photoUrl);
                    }
                });
                ImageLoader3.loadImage(getContext().getApplicationContext(), imageView, photoUrl);
            } else {
                contentLayout.setVisibility(View.GONE);
            }

        }
    }
  private double currentLongitude;
  private double currentLatitude;
  private String acceptMessage;

  private void confirmStartPaidui() {
    new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(
        "确认到达排队地点并开始排队？").setNegativeButton("取消", null)
                                      .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                            DialogInterface dialogInterface,
                                            int i) {
                                          checkBeforePickup();

                                        }
                                      }).create().show();

  }

  /**
   * hasLoaded makes the coming fix rebind the views, and isRefreshing false sends the permission
   * chain to a fix instead of the upload service.
   */
  private void startLocationFlow() {
    hasLoaded = true;
    isRefreshing = false;
    requestCamera();
  }

  /**
   * Builds a new client for every request with this fragment as listener; an earlier client is
   * stopped only when a usable fix arrives.
   */
  private void requestLocationUpdate() {
    // 启动定位
    locationClient =  AppUtils.createLocationClient(this);
    locationClient.start();
    locationClient.requestLocation();
  }

  /**
   * Runs after each usable fix unless a bind was waiting. Arrival reports come first; otherwise
   * action 1 sends finishCode, action 5 sends the pickup with the code or the typed price, and any
   * other code is sent as it is.
   */
  private void submitArrivalOrPickup() {
    if (getActivity() != null) {
      if (checkingArrival) {
        boolean confirm = false;
        Integer maxArrivalPickUpLocationDistance = order.getMaxArrivalPickUpLocationDistance();
        // Only type 2 orders with a maximum distance are checked. For example, a maximum of 500
        // and a fix 650 m from the order point asks for confirmation first.
        if (maxArrivalPickUpLocationDistance != null && order.getType().byteValue() == 2) {
          if (AppUtils.distanceMeters(currentLatitude, currentLongitude, order.getLatitude().doubleValue(),
                                      order.getLongitude().doubleValue()) >
              maxArrivalPickUpLocationDistance) {
            confirm = true;
          }
        }

        if (confirm) {
          Dialog dialog = new AlertDialog.Builder(hostActivity)
              .setMessage("距离超过" + maxArrivalPickUpLocationDistance + "米，请谨慎操作，是否已到店？")
              .setNegativeButton("未到店", null)
              .setPositiveButton("已到店", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                  new DeliverOrderTask(hostActivity, order.getId(), currentLongitude, currentLatitude)
                      .execute();
                }
              })
              .create();
          dialog.setCancelable(true);
          dialog.show();
        } else {
          new DeliverOrderTask(hostActivity, order.getId(), currentLongitude, currentLatitude)
              .execute();
        }
      } else {
        // Returns without clearing checkingArrival, which is already false on this branch.
        if (pendingAction == -1) {
          return;
        }

        if (pendingAction == 1) {
          new OrderActionTask(getActivity(),
                              order.getId(),
                              pendingAction,
                              finishCode,
                              null,
                              currentLongitude,
                              currentLatitude).execute();
          pendingAction = -1;
        } else if (pendingAction == 5) {
          Integer maxPickUpDistance = order.getMaxPickUpDistance();
          boolean confirm = false;
          // The same distance check as for arrival, but against the pickup maximum; again only
          // type 2 orders are checked.
          if (maxPickUpDistance != null && order.getType().byteValue() == 2) {
            if (AppUtils.distanceMeters(currentLatitude, currentLongitude, order.getLatitude().doubleValue(),
                                        order.getLongitude().doubleValue()) >
                maxPickUpDistance) {
              confirm = true;
            }
          }

          if (confirm) {
            Dialog dialog = new AlertDialog.Builder(hostActivity)
                .setMessage("您离取货地较远，请谨慎操作，是否已取货？")
                .setNegativeButton("未取货", null)
                .setPositiveButton("已取货", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {

                    // Without a product price, the task carries the pickup code and the scan
                    // values. With one, the typed price must parse, and an empty or bad field
                    // stops with a toast.
                    if (order.getProductPrice() == null) {
                      (new OrderActionTask(inputOrderCode,
                                           hostActivity,
                                           order.getId(),
                                           pendingAction,
                                           null,
                                           null,
                                           currentLongitude,
                                           currentLatitude,
                                           terminalNum,
                                           extraInfoTwo)).execute();
                      pendingAction = -1;
                    } else {
                      if (TextUtils.isEmpty(priceEditText.getText().toString())) {
                        Toast.makeText(getActivity(), "请输入商品价格", Toast.LENGTH_LONG).show();
                        return;
                      }
                      Double price = typedProductPrice();
                      if (price == null) {
                        return;
                      }
                      new OrderActionTask(hostActivity,
                                          order.getId(),
                                          pendingAction,
                                          null,
                                          null,
                                          currentLongitude,
                                          currentLatitude,
                                          price,
                                          inputOrderCode).execute();
                    }

                  }
                })
                .create();
            dialog.setCancelable(true);
            dialog.show();
          } else {
            if (order.getProductPrice() == null) {
              (new OrderActionTask(inputOrderCode,
                                   hostActivity,
                                   order.getId(),
                                   pendingAction,
                                   null,
                                   null,
                                   currentLongitude,
                                   currentLatitude,
                                   terminalNum,
                                   extraInfoTwo)).execute();
              pendingAction = -1;
            } else {
              if (TextUtils.isEmpty(priceEditText.getText().toString())) {
                Toast.makeText(getActivity(), "请输入商品价格", Toast.LENGTH_LONG)
                     .show();
                return;
              }
              Double price = typedProductPrice();
              if (price == null) {
                return;
              }
              (new OrderActionTask(hostActivity,
                                   order.getId(),
                                   pendingAction,
                                   null,
                                   null,
                                   currentLongitude,
                                   currentLatitude,
                                   price,
                                   inputOrderCode)).execute();

            }

          }
        } else {
          new OrderActionTask(hostActivity,
                              order.getId(),
                              pendingAction,
                              null,
                              null,
                              currentLongitude,
                              currentLatitude).execute();
          pendingAction = -1;
        }
      }
      checkingArrival = false;
    }
  }

  /**
   * The typed product price, or null after a toast when the text is no number.
   */
  private Double typedProductPrice() {
    try {
      return Double.valueOf(priceEditText.getText().toString());
    } catch (NumberFormatException e) {
      Toast.makeText(getActivity(), "请输入正确的商品价格", Toast.LENGTH_LONG).show();
      return null;
    }
  }

  /**
   * Ignores fixes after the fragment is detached. A usable fix is stored and saved and the client
   * stops; then either the waiting bind or the pending action runs.
   */
  @Override
  public void onReceiveLocation(BDLocation location) {
    if (getActivity() != null) {
      if (location != null) {

        double longitude = location.getLongitude();
        double latitude = location.getLatitude();

        if (AppConfig2.DEBUG) {
          Log.e("TAG", "Config isdebug");
          double[] fakeGps = AppConfig2.getFakeLocation();
          Log.e("TAG", "fakeGps = " + fakeGps);
          if (fakeGps != null) {
            Log.e("TAG", "fakedGps != null");
            // The fake pair is read as longitude first and latitude second, and a toast shows it.
            longitude = fakeGps[0];
            latitude = fakeGps[1];
            ToastUtils.showLong("测试经纬度==" + JsonUtils.toJson(
                new Double[]{Double.valueOf(fakeGps[0]), Double.valueOf(fakeGps[1])}));
          }
        }

        // A coordinate under 10 in magnitude counts as a failed fix; a (0, 0) result, for example,
        // stops here, and the client is not stopped.
        if (Math.abs(longitude) < 10 || Math.abs(latitude) < 10) {
          Toast.makeText(getActivity(), "定位失败，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
          return;
        }
        this.currentLatitude = latitude;
        this.currentLongitude = longitude;
        // Saved with the fix's own time, parsed with the app's date-time pattern, so getLatLng can
        // fall back to it later.
        StorageManager.saveLocation(latitude, longitude, AppUtils.parseDateToMillis(location.getTime(),AppUtils.dateTimePattern));
        if (locationClient != null) {
          locationClient.unRegisterLocationListener(this);
          locationClient.stop();
        }

        Log.e("startTask", "UpdateOrderStatusTask ---------->");
        // A bind waiting from startLocationFlow takes priority: the flag is cleared, the progress
        // closes and the views bind, so no action is sent on this fix.
        if (hasLoaded) {
          hasLoaded = false;
          dismissProgress();
          bindOrderViews();
        } else {
          submitArrivalOrPickup();
        }
      } else {
        Toast.makeText(getActivity(), "定位失败，请检查GPS设置，到开阔位置重试", Toast.LENGTH_LONG).show();
      }
    }

  }

  /**
   * Reuses one dialog, which is cancelable on touch outside; an empty message keeps the current
   * text.
   */
  public void showProgress(String msg) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setMessage(msg);
      progressDialog.setCancelable(true);
      progressDialog.setCanceledOnTouchOutside(true);
    } else {
      if (!TextUtils.isEmpty(msg)) {
        progressDialog.setMessage(msg);
      }
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  /**
   * Unlike the one-argument form, an existing dialog keeps its old message and cancel settings.
   */
  public void showProgress(String msg, boolean isCancel) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setMessage(msg);
      progressDialog.setCancelable(isCancel);
      progressDialog.setCanceledOnTouchOutside(isCancel);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  public void dismissProgress() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * 反馈
   */
  private void submitOrderStatus(String code) {
    // Only rescode 0 continues. Reply 28 toasts any error message and reloads in both cases, so
    // the buttons reflect the server's new state.
    new DeliverApi(getActivity(), new ResponseHandler() {

      @Override
      public void preprocResponse(int methodNo, int errorCode, String jsonStr) {
        HashMap generalresp = (HashMap) JsonParser
            .decode(jsonStr);
        if (generalresp != null) {
          String rescode = (String) generalresp
              .get("rescode");
          // 仅在响应码为0时,继续往下处理
          if (!"0".equals(rescode)) {
            return;
          }

          // 继续执行服务器返回的响应结果处理
          this.setupResponse(methodNo, errorCode, generalresp);
        }

      }

      @Override
      public void doError(int methodNo) {

      }

      @Override
      public void setupResponse(int methodNo, int errorCode,
                                HashMap jsonData) {
        if (methodNo == 28) {
          CsOrderStatusFeedbackResponse resp = (CsOrderStatusFeedbackResponse) jsonData
              .get("PARA_RESPONSE");

          if (resp != null && resp.getErrorMessage() != null) {
            if (!TextUtils.isEmpty(resp.getErrorMessage())) {
              Toast.makeText(getActivity(),resp.getErrorMessage(),Toast.LENGTH_LONG).show();

            }
          }
          refreshTask = new OrderDetailLoadTask();
          refreshTask.execute();
        }
      }

    }, new HttpLoadingInterface() {

      @Override
      public void showLoading() {
        showProgress("请求中,请稍后");

      }

      @Override
      public void dismissLoading() {
        dismissProgress();

      }

      @Override
      public void setTask(HttpAsyncTask asyncTask) {

      }

    }).feedbackOrderStatus(order.getId(), code);

  }

  private void initFeedbackButton() {
    codeView = (TextView) rootView.findViewById(R
                                                    .id.tv_feedback);
    // The feedback link, carrying the order id in its query, shows for statuses 1, 2, 4 and 5.
    if ((order.getStatus().byteValue() == 4 ||
        order.getStatus().byteValue() == 2 ||
        order.getStatus().byteValue() == 5 ||
        order.getStatus().byteValue() == 1)) {
      codeView.setVisibility(View.VISIBLE);
      codeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MessageRouter.route(new Event("order_feedback"));
          DeepLinkHandler.handleUrl(getActivity(), "http://" + ApiConfig.host +
              "/h5app//peisong_feedback.html?orderId=" + order.getId());
        }
      });

    } else {
      codeView.setVisibility(View.GONE);
    }

    final TextView productAddressListView = (TextView) rootView.findViewById(R
        .id.tv_product_address_list);

    String productAddressListKeys = StorageManager.loadString("KEY_PRODUCT_ADDRESS_LIST_KEYS");
    // Needs a non-null suiyigou list. The link shows only when the first item has no purchase
    // address and address-list keys are stored.
    if (!order.getSuiyigouOrderItems().isEmpty() && TextUtils
        .isEmpty(order.getSuiyigouOrderItems().get(0).getPurchaseAddress())
        && !TextUtils.isEmpty(productAddressListKeys)) {

      productAddressListView.setVisibility(View.VISIBLE);

      productAddressListView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(hostActivity, ProductAddressListActivity.class);
          hostActivity.startActivity(intent);
        }
      });
    }

  }

  private void initPaiduiTimeLength() {
    contentView = rootView
        .findViewById(R.id.ll_paidui_time_length);
    paiduiTimeView = (TextView) rootView
        .findViewById(R.id.tv_paidui_time_length);
    if (order.getPaiduiTimeLength() != null) {
      contentView.setVisibility(View.VISIBLE);
      paiduiTimeView.setText(order.getPaiduiTimeLength() + "分钟");

    } else {
      contentView.setVisibility(View.GONE);
    }

  }

  private void initPaiduiFee() {
    paiduiFeeLayout = rootView
        .findViewById(R.id.ll_paidui_fee);
    paiduiFeeView = (TextView) rootView.findViewById(R.id.tv_paidui_fee);
    if (order.getPaiduiFee() != null) {
      paiduiFeeLayout.setVisibility(View.VISIBLE);

      paiduiFeeView.setText(AppUtils.formatTwoDecimals(order.getPaiduiFee().doubleValue()));

    } else {
      paiduiFeeLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Rebinds the queue area and restarts the photo countdown, removing a pending tick first so only
   * one chain runs.
   */
  private void showPaiduiArea() {
    actionBar = rootView
        .findViewById(R.id.ll_paidui_area);
    photoTimerView = (TextView) rootView
        .findViewById(R.id.tv_release_time);
    nameView = (TextView) rootView
        .findViewById(R.id.tv_paidui_comment);

    // The area shows for status 4 with an upload time, or whenever an extra tip exists. Inside,
    // the countdown runs for status 5 queue orders or for status 4 with an upload time.
    if ((order.getLastPhotoUploadTime() != null && order.getStatus().byteValue() == 4)
        || order.getExtraTipMessage() != null) {
      actionBar.setVisibility(View.VISIBLE);
      if (order.getLastPhotoUploadTime() != null && order.getStatus()
                                                         .byteValue() == 5 && AppUtils
                                                         .isPaiDuiOrder(order.getType())) {
        photoTimerView.setVisibility(View.VISIBLE);
        photoCountdownHandler.removeMessages(0);
        photoCountdownHandler.sendEmptyMessage(0);

      } else if (order.getLastPhotoUploadTime() != null && order.getStatus()
                                                                .byteValue() == 4) {
        photoTimerView.setVisibility(View.VISIBLE);
        photoCountdownHandler.removeMessages(0);
        photoCountdownHandler.sendEmptyMessage(0);
      } else {
        photoTimerView.setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(order.getExtraTipMessage())) {
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(order.getExtraTipMessage());
      } else {
        nameView.setVisibility(View.GONE);
      }
    } else {
      actionBar.setVisibility(View.GONE);
    }

    // Type-101 orders relabel the delivery time as an arrival time, overriding the label set in
    // bindOrderViews.
    if (AppUtils.isType101(order.getDestPayway())) {
      TextView deliverTimeLabelView = (TextView) rootView
          .findViewById(R.id.tv_deliver_time_label);
      deliverTimeLabelView.setText("到店时间：");
    }
  }

  /**
   * For queueing type-101 orders, shows the minutes since the last photo and offers an in-progress
   * photo; on any other order the same button starts the reject flow.
   */
  private void handlePaiduiStart() {
    if (AppUtils.isType101(order.getDestPayway()) && order.getIsStartedPaidui()) {
      String message = "";
      if (AppUtils.isType101(order.getDestPayway())) {
        // Needs a non-null last upload time, since it is unboxed. For example, 1,500 s since then
        // gives 1500 / 60 = 25 minutes in the message.
        long time = order.getLastPhotoUploadTime();
        long dt = (System.currentTimeMillis() - time) / 1000;
        NumberFormat numInstance = NumberFormat.getInstance();
        numInstance.setMinimumIntegerDigits(2);
        String strMinute = (int) (dt / 60) + "分钟";
        message = "排队时长将根据您的拍照时间记录，请每隔" + addPhotoGapMinutes + "分钟内拍摄排队照片，距离上次拍照已过去" + strMinute;
      }

      DialogUtils2.showMessage(getActivity(), message, "去拍照", new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
          paiduiPhotoType = CsPaiduiPhoto.TYPE_ING;
          refreshOrderStatus();

        }
      });
    } else {
      startRejectFlow();

    }
  }

  /**
   * Rejecting is sent as action 7 after a fix, with acceptPending set so no photo result adds a
   * second fix.
   */
  private void startRejectFlow() {
    MessageRouter.route(new Event("reject_order"));
    pendingAction = 7;
    acceptPending = true;
    requestLocationUpdate();
  }

  private void openRejectPage() {
    MessageRouter.route(new Event("reject_order"));

    Intent intent = new Intent(getActivity(), RejectPaiDanActivity.class);
    intent.putExtra("ORDER", order);
    startActivity(intent);
  }

  private void toggleVoicePlayback(final ImageView voiceView) {
    try {
      Log.e("TAG", "play_url = " + order.getRecordUrl());
      // A live player means playback is running, so this tap stops it and restores the static
      // icon.
      if (mediaPlayer != null) {
        stopVoicePlayback();
        voiceView.setBackgroundResource(R.drawable.icon_voice_play_static);
      } else {
        voiceView.setBackgroundResource(R.drawable.anim_play_voice_bg);
        final AnimationDrawable drawable = (AnimationDrawable) voiceView.getBackground();
        // Posting starts the animation after the new background is attached to the view.
        voiceView.post(new Runnable() {
          @Override
          public void run() {
            if (!drawable.isRunning()) {
              drawable.stop();
              drawable.start();
            }

          }
        });
        // Playback starts only in onPrepared, after prepareAsync has loaded the recording URL.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mediaPlayer.setDataSource(order.getRecordUrl());

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
          @Override
          public void onBufferingUpdate(MediaPlayer player, int percent) {

            Log.e("TAG", "process = " + percent);
          }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer player) {

            Log.e("TAG", "onPrepared  ");
            player.start();
          }
        });

        // Completion releases the player and stops the animation, so the next tap starts again
        // from the beginning.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer player) {
            stopVoicePlayback();
            voiceView.setBackgroundResource(R.drawable.icon_voice_play_static);
            drawable.stop();
          }
        });

        //准备播放
        mediaPlayer.prepareAsync();
      }

    } catch (Exception e) {
      // Any failure while setting up or stopping playback is logged and not rethrown, and the
      // player is released.
      ErrorLogger.logError(e);
      stopVoicePlayback();
      voiceView.setBackgroundResource(R.drawable.icon_voice_play_static);
    }
  }

  /**
   * Nulling the field lets the next tap start playback again; failures while releasing are only
   * logged.
   */
  private void stopVoicePlayback() {
    try {
      if (mediaPlayer != null) {
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  private String paiduiTotalTime;

  /**
   * Status 1 marks a pending item; such items show the out-of-stock text and are left out of
   * totals and corrections.
   */
  private boolean isItemPending(OrderItem item) {
    return item.getStatus() != null &&
        item.getStatus().byteValue() == 1;
  }

  /**
   * Unregisters from both buses and cancels the last load. Earlier loads, a running countdown and
   * a playing recording are not touched here.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.createtInstance().unregister(this);
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    if (refreshTask != null) {
      refreshTask.cancel(true);
    }
  }

  @Override
  public void onResume() {
    // The argument is replaced by the chat unread count whenever order is set.
    updateUnreadCount(0);
    // Restarts the countdown that onStop removed; the tick stops by itself when the order has no
    // upload time.
    photoCountdownHandler.sendEmptyMessage(0);
    super.onResume();
    MessageRouter.removeGroup(className);
    gpsHelper.addListener(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MessageRouter.removeData(className);
    gpsHelper.removeListener(this);

  }

  /**
   * Shows a weak-signal warning while there is no fix and hides it once there is one.
   */
  @Override
  public void onGpsFixChanged(boolean fixed, int satellites) {
    if (!fixed) {
      if (gpsStatusView.getVisibility() != View.VISIBLE) {
        gpsStatusView.setVisibility(View.VISIBLE);
      }
      gpsStatusView.setText("Gps信号弱，位置获取可能有延时，请保持网络连接，或到空旷处再试");

    } else {

      if (gpsStatusView.getVisibility() != View.GONE) {
        gpsStatusView.setVisibility(View.GONE);
      }
    }

  }

  /**
   * The count comes from MessageNumHelper for this order; zero hides the badge but keeps its
   * space.
   */
  private void updateUnreadCount(int dataCount) {
    if (order != null) {
      dataCount = MessageNumHelper.getInstance().getUnreadHXMsg(order.getId());
    }

    if (dataCount > 0) {
      messageCountView.setVisibility(View.VISIBLE);
      messageCountView.setText("" + dataCount);
    } else {
      messageCountView.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * Stops the countdown and playback whenever the fragment is no longer visible.
   */
  @Override
  public void onStop() {
    super.onStop();
    try {
      photoCountdownHandler.removeMessages(0);
      stopVoicePlayback();
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }
  }

  /**
   * The key matches fragmentTag, which onCreate reads back from the saved state.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    if (photoPath != null) {
      outState.putString("PHOTOURL", photoPath);
    }
  }
    private String pendingToken;

    /**
     * The cancel-code row shows only when a cancel code exists; its info icon shows the order's
     * description of that code.
     */
    private void showCancelCode() {
        if (TextUtils.isEmpty(order.getCancelCode())) {
            rootView.findViewById(R.id.ll_cancal_code).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_cancal_code).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_cancel_code_title)).setText(order.getCancelCodeTitle());
            ((TextView) rootView.findViewById(R.id.tv_cancel_code)).setText(order.getCancelCode());
            rootView.findViewById(R.id.iv_cancel_code_desc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils2.showMessage(getActivity(), "提示", order.getCancelCodeDesc(), "好的", null);
                }
            });
        }
    }


    /**
     * Refreshes the take-button countdown each time a LongWrapper event arrives, in the same
     * format as bindOrderViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(ValueHolders.LongWrapper longWrapper) {
        // Show the countdown until a new order can be taken.
        final TextView takeOrder = (TextView) rootView.findViewById(R.id.tv_take_order);
        // Changes only a visible button on a status-0 order; a missing enable time shows take-now
        // at once.
        if (takeOrder.getVisibility() == View.VISIBLE) {
            if (order != null) {
                if (order.getStatus() == 0) {
                    long now = System.currentTimeMillis();
                    if (order.getEnableAcceptOrderTime() != null) {
                        long time2 = order.getEnableAcceptOrderTime() - now;
                        // For example, 125,400 ms left becomes 125 s and prints 02:05 with the
                        // wait suffix.
                        if (time2 >= 1000) {
                            time2 /= 1000;
                            long hour = time2 / 3600;
                            long minute = time2 % 3600 / 60;
                            long second = time2 % 60;
                            StringBuffer sb = new StringBuffer();
                            if (hour > 0) {
                                sb.append(hour + ":");
                            }
                            if (minute < 10) {
                                sb.append("0");
                            }
                            sb.append(minute + ":");
                            if (second < 10) {
                                sb.append("0");
                            }
                            sb.append(second);
                            sb.append(" 后可抢");
                            takeOrder.setText(sb);
                            takeOrder.setBackgroundResource(R.drawable.btn_enable_bg);
                        } else {
                            takeOrder.setBackgroundResource(R.drawable.btn_red);
                            takeOrder.setText("立即抢单");
                        }
                    } else {
                        takeOrder.setBackgroundResource(R.drawable.btn_red);
                        takeOrder.setText("立即抢单");
                    }
                }
            }
        }
    }

    /**
     * The flag is not read: granted or denied, the flow goes on to the camera permission.
     */
    public void handleStoragePermission(boolean granted) {
        OrderDetailFragment.this.proceedStorage();
    }

    /**
     * First step of the photo and scan chain: storage, then camera, then launchCaptureForType.
     */
    public void requestStoragePermission() {
        OrderDetailPermissionHelper.ensureStoragePermission(OrderDetailFragment.this);
    }

    /**
     * All three storage outcomes end in handleStoragePermission.
     */
    @NeedsPermission(value = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageGranted() {
        OrderDetailFragment.this.handleStoragePermission(true);
    }

    @OnPermissionDenied(value = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageDenied() {
        OrderDetailFragment.this.handleStoragePermission(false);
    }

    @OnNeverAskAgain(value = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStorageNeverAskAgain() {
        OrderDetailFragment.this.handleStoragePermission(false);
    }

    /**
     * Second step of the chain: asks for the camera permission, whose callbacks call
     * launchCaptureForType.
     */
    public void proceedStorage() {
        OrderDetailPermissionHelper.ensureCameraPermission(OrderDetailFragment.this);
    }

    /**
     * Only this grant passes true; both camera refusals pass false and end the flow.
     */
    @NeedsPermission(android.Manifest.permission.CAMERA)
    public void onCameraGranted() {
        OrderDetailFragment.this.launchCaptureForType(true);
    }

    @OnPermissionDenied(android.Manifest.permission.CAMERA)
    public void onCameraDenied() {
        OrderDetailFragment.this.launchCaptureForType(false);
    }

    @OnNeverAskAgain(android.Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        OrderDetailFragment.this.launchCaptureForType(false);
    }

    /**
     * Only a camera grant reaches the action switch. actionType picks what to start, and each
     * branch uses its own request code (one for a photo, two for the scanner), which tells
     * the results apart later.
     */
    public void launchCaptureForType(boolean granted) {
        if (!granted) {
            return;
        }
        if (actionType == 1) {
            callOrderAccepted = false;
            acceptPending = true;
            MessageRouter.route(new Event("pickup_order_take_photo"));
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            Log.d("photoImagePath before:", photoPath);
            startActivityForResult(it, cameraRequestCode);
            // Status photos also start a reload right after the camera opens, without waiting for
            // the photo.
            refreshTask = new OrderDetailLoadTask();
            refreshTask.execute(new Void[0]);
        } else if (actionType == 2) {
            // Action 5 is set and acceptPending cleared, so the photo result fetches a fix that
            // submits the pickup.
            pendingAction = 5;
            acceptPending = false;
            callOrderAccepted = true;
            MessageRouter.route(new Event("pickup_order_take_photo"));
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            Log.d("photoImagePath before:", photoPath);
            startActivityForResult(it, cameraRequestCode);
        } else if (actionType == 3) {
            // Scans for the deliver hint that starts payment; the result comes back in
            // onActivityResult under scanDeliverHintRequestCode.
            Intent it = new Intent(getActivity(), HeMaScanActivity.class);
            it.putExtra("isNeedResult", true);//表示是否需要返回数据
            startActivityForResult(it, scanDeliverHintRequestCode);
        } else if (actionType == 4) {
            Intent it = new Intent(getActivity(), HeMaScanActivity.class);
            it.putExtra("isNeedResult", true);//表示是否需要返回数据
            startActivityForResult(it, scanPickupRequestCode);
        }
    }


    /**
     * The permission helper matches the request code and calls the annotated callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method for order detail fragment
        OrderDetailPermissionHelper.handlePermissionResult(OrderDetailFragment.this, requestCode, grantResults);
    }

    /**
     * Asks for the phone-state group first. Its outcome leads to the location permission and then
     * to onLocationGranted, which starts the upload or a fix.
     */
    public void requestCamera() {
        OrderDetailPermissionHelper.ensurePhonePermission(OrderDetailFragment.this);
    }


    @NeedsPermission(value = {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG})
    public void onPhoneStateGranted() {
        OrderDetailFragment.this.handlePhoneStatePermission(true);
    }

    @OnPermissionDenied(value = {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG})
    public void onPhoneStateDenied() {
        OrderDetailFragment.this.handlePhoneStatePermission(false);
    }

    @OnNeverAskAgain(value = {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG})
    public void onPhoneStateNeverAskAgain() {
        OrderDetailFragment.this.handlePhoneStatePermission(false);
    }

    /**
     * Whatever the outcome, moves on to the location permission.
     */
    public void handlePhoneStatePermission(boolean granted) {
        OrderDetailFragment.this.requestPhoneState();
    }

    /**
     * Asks for the location permissions; only a grant continues, in onLocationGranted.
     */
    public void requestPhoneState() {
        OrderDetailPermissionHelper.ensureLocationPermission(OrderDetailFragment.this);
    }

    /**
     * With a waiting upload intent and isRefreshing set, starts the upload service. Otherwise
     * shows a non-cancelable progress dialog and fetches a fix. Nothing here clears locationIntent
     * or isRefreshing.
     */
    @NeedsPermission(value = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationGranted() {
        if (locationIntent != null && isRefreshing) {
            getActivity().startService(locationIntent);
        } else {
            showProgress("正在获取定位信息", false);
            requestLocationUpdate();
        }
    }

    @Override
    public void onItemChecked(Entry target, boolean enable) {
        if (target == null)
            return;
        String action = target.getIntent().getAction();
        if (TextUtils.isEmpty(action))
            return;
        // Actions are told apart by the Entry intent's action string; an Entry without an action
        // is ignored.
        if ("com.pay.dia.cancel".equals(action)) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } else if ("com.pay.dia.ok".equals(action)) {//确认付款
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // The chosen pay way comes from a WrapperObj target. If none arrives and none was
            // chosen before, nothing is sent.
            if (target instanceof WrapperObj) {
                orderType = (Byte) ((WrapperObj) target).getData();
            }
            if (orderType == null)
                return;
            ensurePaymentHandler();
            String extraPayAttachment = null;
            // WeChat (type 2) adds scan parameters built from the amount and order id. Every pay
            // way sends the deliver hint, the converted order and orderAmount.
            if (orderType.byteValue() == 2) {
                extraPayAttachment = WeChatPayHelper.buildScanParams(orderAmount, order.getId());
            }
            orderApi.qrPay(deliverHint,
                    CommerceDataConverter.convert(order),
                    orderAmount,
                    orderType, extraPayAttachment);
        }
        // Refuse and agree each dismiss the dialog and send the courier's answer through orderApi;
        // reply 47 toasts and reloads.
        if ("com.normal.dia.cancle".equals(action)) {// 拒绝取消
            if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
            ensurePaymentHandler();
            orderApi.courierConfirmCancel(order.getId(),
                    CsCourierConfirmCancelRequest.COURIER_REFUSE_CANCEL);
        } else if ("com.normal.dia.ok".equals(action)) {// 同意取消
            if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
            ensurePaymentHandler();
            orderApi.courierConfirmCancel(order.getId(),
                    CsCourierConfirmCancelRequest.COURIER_AGREE_CANCEL);
        }
    }

    /**
     * Creates orderApi once. Its replies cover 45, which starts the payment for the chosen pay
     * way; 43, payment confirmed; 46, price changed; and 47, the cancel answer. Each of the last
     * three reloads and sends OrderListFragment event 0.
     */
    private void ensurePaymentHandler() {
        if (orderApi == null) {
            this.orderApi = new DeliverApi(getActivity(), new ResponseHandler() {
                @Override
                public void setupResponse(int responseCode, int packet, HashMap resultMap) {
                    if (responseCode == 45) {
                        CsQRPayResponse qrPayResponse = (CsQRPayResponse) resultMap.get("PARA_RESPONSE");
                        if (qrPayResponse == null)
                            return;
                        if (orderType == null)
                            return;
                        if (orderType.byteValue() == 2) {// WECHAT order payment.
                            String noncestr = qrPayResponse.getWxNoncestr();
                            String partnerid = qrPayResponse.getWxPartnerid();
                            String prepayid = qrPayResponse.getWxPrepayid();
                            String timestamp = qrPayResponse.getWxTimestamp();
                            String sign = qrPayResponse.getWxSign();
                            String outTradeNumber = qrPayResponse.getWxOutTradeNumber();
                            WXPayEntryActivity.payType = 6;
                            WeChatPayHelper.payWithWeChat(getActivity(), outTradeNumber, partnerid, prepayid, noncestr, timestamp, sign);
                        } else if (orderType.byteValue() == 1) {
                            // Pay way 1 goes to DeliveryPayHelper with paymentHandler, whose
                            // messages 1 and 2 report the result.
                            DeliveryPayHelper.startPay(getActivity(), paymentHandler, qrPayResponse.getId(),
                                    order.getId(), orderAmount);
                        } else {
                            // Other pay ways use UnionPay. The trade number and package are kept
                            // for the result query in onActivityResult, and a missing trade number
                            // shows failure.
                            orderPayId = qrPayResponse.getUnionPayTradeNumber();
                            transactionId = qrPayResponse.getUnionPayPackage();
                            if (!TextUtils.isEmpty(orderPayId)) {
                                // Pay way 7 starts a normal pay. Others start a device pay, which
                                // needs the stored type and otherwise shows failure.
                                if (orderType.byteValue() == 7) {
                                    UPPayAssistEx.startPay(getContext(), null, null, orderPayId,
                                            "00");
                                } else {
                                    if (!TextUtils.isEmpty(SePayInfoManager.getInstance(getContext()).getSeType())) {
                                        UPPayAssistEx.startSEPay(getContext(), null, null, orderPayId, "00",
                                                SePayInfoManager.getInstance(getContext()).getSeType());
                                    } else {
                                        showPayResult(false);
                                    }
                                }
                            } else {
                                showPayResult(false);
                            }
                        }
                    } else if (responseCode == 43) {
                        // Reply 43 follows the payment-result query sent after a successful
                        // UnionPay return.
                        new AlertDialog.Builder(getContext())
                                .setTitle("付款成功")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                        reloadOrder();
                        EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
                    } else if (responseCode == 46) {
                        // Reply 46 follows a price change from showProductPriceInput.
                        new AlertDialog.Builder(getContext())
                                .setTitle("价格修改成功")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                        reloadOrder();
                        EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
                    } else if (responseCode == 47) {
                        // Reply 47 follows the refuse or agree answer to a customer's cancel
                        // request.
                        toaster.showToast("操作成功");
                        reloadOrder();
                        EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
                    }
                }

                @Override
                public void preprocResponse(int responseCode, int packet, String resultMap) {

                }

                @Override
                public void doError(int retryType) {

                }
            }, new HttpLoadingInterface() {
                @Override
                public void showLoading() {
                    showProgress("请求中");
                }

                @Override
                public void dismissLoading() {
                    dismissProgress();
                }

                @Override
                public void setTask(HttpAsyncTask httpAsyncTask) {

                }
            });
        }
    }

    /**
     * Failure only shows a dialog. Success also reloads and notifies OrderListFragment, like the
     * success path of paymentHandler.
     */
    protected void showPayResult(boolean payResult) {
        if (payResult) {
            new AlertDialog.Builder(getContext())
                    .setTitle("付款成功")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            reloadOrder();
            EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle("付款失败")
                    .setPositiveButton("确定", null)
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Loads the order on a background thread, then replaces order and rebinds on the main thread.
     */
    class OrderDetailLoadTask extends AsyncTask {

        /**
         * The activity is captured when the task is built, so the progress calls use the host that
         * was attached at that moment.
         */
        Activity activity = OrderDetailFragment.this.getActivity();

        @Override
        protected Object doInBackground(Object[] params) {
            // Params are only copied into a Void array to match requestOrderDetail's varargs;
            // their contents are not read.
            return requestOrderDetail(java.util.Arrays.copyOf(params, params.length, Void[].class));
        }

        @Override
        protected void onPostExecute(Object result) {
            onOrderDetailLoaded((Map) result);
        }

        public OrderDetailLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            // The blocking progress shows only when the host is a ParentActivity; other hosts load
            // without it.
            if (activity instanceof ParentActivity) {
                ((ParentActivity) activity).showProgressCancelable(activity.getString(R.string.getting_order_detail), false);
            }
            super.onPreExecute();
        }

        /**
         * The request carries orderId, the signed-in courier's id and the Deliver detail type;
         * orderId must already be set.
         */
        protected Map<String, Object> requestOrderDetail(Void... params) {
            Map<String, Object> mapReq = new HashMap<String, Object>();
            OrderDetailTask task = OrderDetailTask.getInstance();
            mapReq.put("ORDER_ID", orderId);
            mapReq.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
            mapReq.put("SEARCH_DETAIL_TYPE", CsGetOrderDetailRequest.Type.Deliver);
            return task.sendRequest(mapReq);
        }

        protected void onOrderDetailLoaded(Map<String, Object> result) {
            if (activity instanceof ParentActivity) {
                ((ParentActivity) activity).hideProgress();
            }
            // A non-zero STATUS leaves the old order and views unchanged. STATUS must be present,
            // since it is unboxed.
            if ((Integer) result.get("STATUS") == 0) {
                order = (Order) result.get("ORDER");
                refreshDetail();
            }
        }

    }


    /**
     * Sends the order message request for orderId from the resend-code button and toasts the
     * outcome.
     */
    class CompleteOrderTask extends AsyncTask {

        Activity activity = OrderDetailFragment.this.getActivity();

        @Override
        protected Object doInBackground(Object[] params) {
            return requestSend(java.util.Arrays.copyOf(params, params.length, Void[].class));
        }

        @Override
        protected void onPostExecute(Object result) {
            onSendResult((Map) result);
        }

        @Override
        protected void onPreExecute() {
            if (activity instanceof ParentActivity) {
                ((ParentActivity) activity).showProgressCancelable(activity.getString(com.chad.library.R.string.loading), false);
            }
            super.onPreExecute();
        }

        /**
         * The request holds only the order id; the reply map must carry STATUS.
         */
        protected Map<String, Object> requestSend(Void... params) {
            OrderMessageApi api = OrderMessageApi.getInstance();
            Map<String, Object> mapReq = new HashMap<String, Object>();
            mapReq.put("ORDER_ID", orderId);
            return api.sendRequest(mapReq);
        }

        protected void onSendResult(Map<String, Object> result) {
            if (activity instanceof ParentActivity) {
                ((ParentActivity) activity).hideProgress();
            }
            // STATUS 0 is the only success; any other value shows the failure toast.
            if ((Integer) result.get("STATUS") == 0) {
                Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }
}
