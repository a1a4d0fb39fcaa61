/*
 * Hosts the order screen: it puts an OrderHomeFragment into the content frame, fills the action
 * bar with back, refresh and order-type filter controls, and shows a rotating notice strip and one
 * warning banner shared by network and GPS state. Filter options come from a stored
 * comma-separated string whose entries have a colon, with the part after it shown. The chosen raw
 * entries are saved as a JSON list, the button label is derived from that list, and the fragment
 * is refreshed. Event and countdown registrations made in onCreate are released in onDestroy, and
 * the GPS listener lives from onResume to onPause.
 */
package com.fennetor.merchant.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.blankj.utilcode.util.NetworkUtils;
import com.fennetor.frame.ParentActivity;
import com.framework.core.event.recever.EventBus;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fennetor.merchant.R;
import com.fennetor.widget.AlwaysMarqueeTextView;
import com.welrotra.FenneTorApp;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.fragment.OrderHomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.ChatManager;
import unnamed.CountdownManager;
import unnamed.ErrorLogger;
import unnamed.GpsHelper;
import unnamed.StorageManager;
import unnamed.SyncUserTask;
import unnamed.ValueHolders;

public class OrderActivity extends ParentActivity
		implements GpsHelper.GpsFixListener {

	/**
	 * Created in onCreate from the TAB_INDEX extra; the refresh button, the filter dialog and
	 * RESULT_OK results all call refreshCurrentList on it.
	 */
	public OrderHomeFragment orderHomeFragment;
	private int tabIndex;
	/**
	 * Checked state per entry of strs, same indexes; rebuilt on each dialog open and changed in
	 * place by the dialog's multi-choice listener.
	 */
	private boolean[] zoreday = null;
	/**
	 * Raw entries of KEY_ORDER_TYPES_STRING; these whole strings, not only the shown labels, are
	 * what the dialog saves and matches against.
	 */
	private String[] strs = null;
	private View noticeLayout;
	private TextSwitcher noticeSwitcher;
	private Timer noticeTimer;
	private TimerTask noticeTimerTask;
	private List<String> noticeTexts = new ArrayList<>();
	/**
	 * Incremented before use and taken modulo the list size, so with 3 notices the ticks show
	 * indexes 1, 2, 0, 1 and so on.
	 */
	private int noticeIndex = 0;
	/**
	 * Created on the activity's thread, so timer ticks from the Timer's background thread reach
	 * the TextSwitcher through this handler instead of touching the view directly.
	 */
	private Handler noticeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			noticeIndex++;
			// Needs a non-empty noticeTexts; the timer is only started when notices were passed
			// in.
			noticeSwitcher.setText(noticeTexts.get(noticeIndex % noticeTexts.size()));
		}
	};
	private TextView filterButton;
	/**
	 * Kept so a repeat new-order event or a type 1 event can close the dialog on screen.
	 */
	private AlertDialog newOrderDialog = null;
	private GpsHelper gpsSignalMonitor;
	private TextView gpsStatusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init(R.layout.content_frame);
		final View titleView = getLayoutInflater().inflate(
				R.layout.order_title_view, null);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(titleView);
		View backView = titleView.findViewById(R.id.iv_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Runs before gpsStatusView is assigned below, which is why updateNetworkStatus looks the
		// view up itself when the field is null.
		updateNetworkStatus();
		String orderTypes = StorageManager.loadString("KEY_ORDER_TYPES_STRING");
		// Without stored order types filterButton stays null, which is why showFilterButton and
		// hideFilterButton check for null.
		if (!TextUtils.isEmpty(orderTypes)) {
			filterButton = (TextView) titleView.findViewById(R.id.tv_right_btn);
			filterButton.setVisibility(View.VISIBLE);
			String[] tempStr = orderTypes.split(",");
			String[] mstr = new String[tempStr.length];
			for (int i = 0; i < tempStr.length; i++) {
				String[] split = tempStr[i].split(":");
				// Each entry must contain a colon, or split[1] throws
				// ArrayIndexOutOfBoundsException.
				mstr[i] = split[1];
			}
			//set text
			updateFilterButtonText();
			//set click listener
			filterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOrderTypeDialog(titleView);
				}
			});
		}
		// Falls back to tab 0 when the extra is absent.
		tabIndex = getIntent().getIntExtra("TAB_INDEX", 0);
		orderHomeFragment = OrderHomeFragment.newInstance(tabIndex);
		View refreshView = titleView.findViewById(R.id.iv_refresh);
		refreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orderHomeFragment.refreshCurrentList();
			}
		});
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, orderHomeFragment);
		ft.commit();

		initNotice();
		noticeTexts.clear();

		List<String> notices = getIntent().getStringArrayListExtra("notices");
		if (notices != null && !notices.isEmpty()) {
			noticeTexts.addAll(notices);
			noticeLayout.setVisibility(View.VISIBLE);

			// startNoticeScroll stops any running timer first, so only one schedule ticks.
			startNoticeScroll();
		}
		else {
			noticeLayout.setVisibility(View.GONE);
			stopNoticeScroll();
		}

		// Needed for onNetChangeEvent; paired with unregister in onDestroy.
		org.greenrobot.eventbus.EventBus.getDefault().register(this);
		ChatManager.getInstance().loginInBackground(this);
		// Keyed by this activity's hashCode, the same key later passed to unregister.
		CountdownManager.getInstance().registerIdOnly(hashCode());
		// Fixes are only delivered after onResume adds this activity as a listener.
		gpsSignalMonitor = new GpsHelper(this);
		gpsStatusView = (TextView) findViewById(R.id.tv_net_gps_status);
	}

	/**
	 * MAIN thread mode lets the handler update the banner view directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetChangeEvent(final ValueHolders.NetChangeEvent v) {
		updateNetworkStatus();
	}

	@Override
	public void onGpsFixChanged(boolean isfix, int statusCode) {
		if (gpsStatusView == null) {
			gpsStatusView = (TextView) findViewById(R.id.tv_net_gps_status);
		}
		if (!isfix) {
			if (gpsStatusView.getVisibility() != View.VISIBLE) {
				gpsStatusView.setVisibility(View.VISIBLE);
			}
			gpsStatusView.setText("GPS信号弱，位置获取可能有延时，请保持网络连接，或到空旷处再试");
		} else {
			if (gpsStatusView.getVisibility() != View.GONE) {
				gpsStatusView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only 2G or no network counts as weak; any other type hides the banner.
	 */
	private void updateNetworkStatus() {
		if (gpsStatusView == null) {
			gpsStatusView = (TextView) findViewById(R.id.tv_net_gps_status);
		}
		NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
		if (NetworkUtils.NetworkType.NETWORK_2G == networkType || NetworkUtils.NetworkType.NETWORK_NO == networkType) {
			if (gpsStatusView.getVisibility() != View.VISIBLE) {
				gpsStatusView.setVisibility(View.VISIBLE);
			}
			gpsStatusView.setText("当前网络信号强度较弱，请检查手机网络设置或到开阔地段刷新页面");
		} else {
			if (gpsStatusView.getVisibility() != View.GONE) {
				gpsStatusView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
		CountdownManager.getInstance().unregister(hashCode());
		// Cancelling the timer stops further ticks after the activity is gone.
		stopNoticeScroll();
	}

	/**
	 * Rereads storage on each open, so the options reflect the current stored string.
	 */
	private void showOrderTypeDialog(View titleView) {
		final String orderTypes = StorageManager.loadString("KEY_ORDER_TYPES_STRING");
		if (!TextUtils.isEmpty(orderTypes)) {
			filterButton = (TextView) titleView.findViewById(R.id.tv_right_btn);
			filterButton.setVisibility(View.VISIBLE);
			strs = orderTypes.split(",");
			zoreday = new boolean[strs.length];//选中更改
			final String[] mstr = new String[strs.length];//dialog显示内容改变
			for (int i = 0; i < strs.length; i++) {
				String[] split = strs[i].split(":");
				mstr[i] = split[1];
				zoreday[i] = false;
			}

			// Gson gives null for a null or empty stored value, which leaves every option
			// unchecked.
			String orderList = StorageManager.loadString("KEY_ORDER_TYPES");
			final List<String> stringList = new Gson().fromJson(orderList, new TypeToken<List<String>>() {}.getType());
			if (stringList != null) {
				for (int i = 0; i < stringList.size(); i++) {
					for (int j = 0; j < strs.length; j++) {
						// Matching uses the whole raw entry, so a saved entry checks only the
						// option whose full text equals it.
						if (strs[j].equals(stringList.get(i))) {
							zoreday[j] = true;
							break;
						}
					}
				}
			}

			AlertDialog.Builder msgDialog = new AlertDialog.Builder(this);
			msgDialog.setTitle("请选择");

			// zoreday is both the initial checked state and the array the listener edits.
			msgDialog.setMultiChoiceItems(mstr, zoreday, new DialogInterface.OnMultiChoiceClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i, boolean b) {
					zoreday[i] = b;
				}
			});

			msgDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {


					List<String> selectedList = new ArrayList<String>();
					// Collects raw entries for checked indexes; an empty selection saves "[]",
					// which updateFilterButtonText treats like nothing stored.
					for (int i = 0; i < zoreday.length; i++) {
						if (zoreday[i]) {
							String s = strs[i];
							Log.e("TAG", "s = " + s);
							selectedList.add(s);
						}
					}
					Gson gson = new Gson();
					String jsonResult = gson.toJson(selectedList);
					StorageManager.saveString("KEY_ORDER_TYPES", jsonResult);

					updateFilterButtonText();

					orderHomeFragment.refreshCurrentList();
				}
			});

			AlertDialog dialog = msgDialog.create();
			dialog.show();
		}
	}

	private void initNotice() {
		noticeLayout = findViewById(R.id.rl_notice);
		noticeSwitcher = (TextSwitcher) noticeLayout.findViewById(R.id.ts_notice);
		noticeSwitcher.setFactory(new OrderActivity.NoticeViewFactory());

		initNoticeAnimation();
	}

	private void initNoticeAnimation() {
		Animation in = AnimationUtils.loadAnimation(this, R.anim.base_slide_bottom_in);
		// Both animations are set to 300 ms.
		in.setDuration(300);
		Animation out = AnimationUtils.loadAnimation(this, R.anim.base_slide_up_out);
		out.setDuration(300);
		noticeSwitcher.setInAnimation(in);
		noticeSwitcher.setOutAnimation(out);
	}

	private void startNoticeScroll() {
		stopNoticeScroll();
		noticeTimer = new Timer();
		noticeTimerTask = new TimerTask() {
			@Override
			public void run() {
				noticeHandler.sendEmptyMessage(0);
			}
		};
		// The first tick comes after 1 ms, then one every 10000 ms.
		noticeTimer.schedule(noticeTimerTask, 1, 10000);
	}

	/**
	 * Works when nothing is running; nulling the fields lets startNoticeScroll make a new Timer,
	 * since a cancelled Timer cannot be scheduled again.
	 */
	private void stopNoticeScroll() {
		noticeHandler.removeMessages(0);
		if (noticeTimer != null) {
			noticeTimer.cancel();
		}
		if (noticeTimerTask != null) {
			noticeTimerTask.cancel();
		}
		noticeTimer = null;
		noticeTimerTask = null;
	}

	/**
	 * The switcher calls this for each child view it alternates between; every one is a
	 * single-line marquee with 12sp white text.
	 */
	class NoticeViewFactory implements ViewSwitcher.ViewFactory {
		@Override
		public View makeView() {
			TextView tv = new AlwaysMarqueeTextView(OrderActivity.this);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setSingleLine();
			tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			tv.setTextSize(12);
			tv.setTextColor(0xffffffff);
			tv.setFocusable(true);
			return tv;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK refreshes the list, whatever the request code.
		switch (resultCode) {
		case Activity.RESULT_OK:
			orderHomeFragment.refreshCurrentList();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sends the client id on every resume.
		uploadClientId();
		gpsSignalMonitor.addListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		gpsSignalMonitor.removeListener(this);
	}

	/**
	 * Sends a DeliverUser holding only the current user's id and the stored client_id through
	 * SyncUserTask, and skips it when either is missing.
	 */
	private void uploadClientId() {
		final String clientId = StorageManager.loadString("client_id");

		DeliverUser deliverUser = AppUtils.getDeliverUser();
		if (deliverUser != null && !TextUtils.isEmpty(clientId)) {
			DeliverUser mUser = new DeliverUser();
			mUser.setId(deliverUser.getId());
			mUser.setClientId(clientId);
			new SyncUserTask().execute(mUser);
		}
	}

	private void showNewOrderDialog(final Long orderId) {
		// Acts only when the first activity on the app's stack is HomeActivity or OrderActivity;
		// otherwise the event is dropped.
		if (FenneTorApp.getInstance().getActivityStack().size() > 0 &&
				(FenneTorApp.getInstance().getActivityStack().get(0) instanceof HomeActivity || FenneTorApp.getInstance().getActivityStack().get(0) instanceof OrderActivity)) {
			// Closes any open one first, so at most one dialog is on screen.
			if (newOrderDialog != null && newOrderDialog.isShowing()) {
				newOrderDialog.dismiss();
			}
			newOrderDialog = new AlertDialog.Builder(this)
					.setTitle("派单提示")
					.setMessage("您有新的派单，请及时处理")
					.setPositiveButton("立即处理",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
									intent.putExtra("ORDER_ID", orderId);
									startActivity(intent);
									EventBus.createtInstance().sendEvent(HomeActivity.class, 1, null);
								}
							}).create();
			// Not cancelable, so it closes only through its button or a type 1 event.
			newOrderDialog.setCancelable(false);
			newOrderDialog.show();
		}
	}

	@Override
	public void onEvent(int eventType, Object eventData) {
		if (eventType == 0) {
			showNewOrderDialog((Long)eventData);
		}
		else if (eventType == 1) {
			if (newOrderDialog != null && newOrderDialog.isShowing()) {
				newOrderDialog.dismiss();
			}
		}
		else if (eventType == 2) {
			int tabIndex = (Integer) eventData;
			// The filter button appears only on tab 0.
			if (tabIndex == 0) {
				showFilterButton();
			} else {
				hideFilterButton();
			}
		}
	}

	private void showFilterButton() {
		if (filterButton != null) {
			filterButton.setVisibility(View.VISIBLE);
		}
	}

	private void hideFilterButton() {
		if (filterButton != null) {
			filterButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Nothing stored, unparseable JSON or an empty list gives the default label in white; any
	 * entry containing 全部 gives 全部 in white; other lists give the default label in
	 * order_filter_color. It needs filterButton to be set.
	 */
	private void updateFilterButtonText() {
		String orderList = StorageManager.loadString("KEY_ORDER_TYPES");
		if (TextUtils.isEmpty(orderList)) {
			filterButton.setText("订单筛选");
			filterButton.setTextColor(getResources().getColor(R.color.bg_white));
		} else {
			boolean isAll = false;
			List<String> stringList = null;
			try {
				stringList = new Gson().fromJson(orderList, new TypeToken<List<String>>() {}.getType());
				for (String name : stringList) {
					if (name.contains("全部")) {
						isAll = true;
						break;
					}
				}
			} catch (JsonSyntaxException e) {
				// After a parse failure stringList stays null, so the default label is used below.
				ErrorLogger.log(e);
			}

			if (stringList == null || stringList.size() == 0) {
				filterButton.setText("订单筛选");
				filterButton.setTextColor(getResources().getColor(R.color.bg_white));
			} else {
				if (isAll) {
					filterButton.setText("全部");
					filterButton.setTextColor(getResources().getColor(R.color.bg_white));
				} else {
					filterButton.setText("订单筛选");
					filterButton.setTextColor(getResources().getColor(R.color.order_filter_color));
				}
			}
		}
	}
}
