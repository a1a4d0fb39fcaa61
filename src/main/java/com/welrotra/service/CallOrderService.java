/*
 * Shows a full-screen overlay card for one incoming order, loaded by the id in the start intent,
 * and lets the user accept the order, open its details or dismiss it. Each start command begins a
 * one-shot location fix and runs OrderDetailTask in the background. When that task returns status
 * 0, the order is stored and showOrderInfo fills the card, reveals it and starts countdownHandler.
 * The countdown ticks once a second and stops the service when the order's handling deadline
 * passes; onDestroy then removes the overlay. The latitude and longitude fields are shared by the
 * location listener, the stored recent location and grabOrder.
 */
package com.welrotra.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.protocol.CsGetOrderDetailRequest;
import com.fennetor.widget.CircleProgressView;
import com.welrotra.datatype.commerce.Order;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig2;
import unnamed.AppUtils;
import unnamed.OrderActionTask;
import unnamed.StorageManager;

public class CallOrderService extends Service {

	private boolean active = true;
    private LocationClient locationClient = null;
    /**
     * Boxed so that null means no fix yet; showOrderInfo skips the distance calculation while
     * either one is null.
     */
    private Double latitude = null, longitude = null;
    
    private int retryCount = 0;
	private WindowManager windowManager;
    private LayoutInflater inflater;
    private View callView;
    private CircleProgressView progressView;
    
	private Order order;
	private long orderId;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// The overlay is created hidden here, before any start command arrives, so later steps
		// only need to fill and reveal it.
		initView();
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("CallOrderService", "intent = " + intent);
		// A null intent, as on a system restart, carries no order id, so neither a location fix
		// nor an order fetch is started.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		
		// 初始化百度
        if (locationClient != null) {
            // A client left over from an earlier start command is stopped before the new one
            // replaces it.
            locationClient.stop();
        }
        locationClient = AppUtils.createLocationClient(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    // A fix with either coordinate under 10 degrees in magnitude, such as 0,0, is
                    // dropped, and the client keeps listening for another.
                    if (Math.abs(lng) < 10 || Math.abs(lat) < 10) {
                        return;
                    }
                    long locationTime = System.currentTimeMillis();
                    if (AppConfig2.useFakeLocation) {
                        double[] floc = AppConfig2.getFakeLocation();
                        if (floc != null) {
                            lng = floc[0];
                            lat = floc[1];
                            locationTime = System.currentTimeMillis();
                        }
                    }
                    longitude = lng;
                    latitude = lat;
                    StorageManager.saveLocation(lat, lng, locationTime);
                    // One accepted fix is enough: the listener removes itself and stops the
                    // client, so each start command records at most one location.
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stop();
                }
            }
        });
		locationClient.start();
		
		// A missing extra gives 0, and loadOrderDetail ignores ids that are not positive.
		orderId = intent.getLongExtra("oid", 0);
		loadOrderDetail();
		return super.onStartCommand(intent, flags, startId);
	}
	

	@Override
	public void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		removeCallView();
		super.onDestroy();
	}
	
	protected void initView() {
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		inflater =  (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		WindowManager.LayoutParams layoutParams = null;
		
		// 创建抢单悬浮窗
		callView = inflater.inflate(R.layout.call_jie_dan, null);
		// Stays hidden until showOrderInfo has an order to display.
		callView.setVisibility(View.GONE);
		layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        	layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
        	layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable, so key input stays with the app underneath; not touch modal, so touches
        // outside the window's bounds go to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        layoutParams.x = screenWidth - 1400;
        layoutParams.y = screenHeight - 1400;
        windowManager.addView(callView, layoutParams);
        
        callView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stopping the service triggers onDestroy, which removes the overlay.
				CallOrderService.this.stopSelf();
			}
		});
        
        callView.findViewById(R.id.ll_card_bg).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openOrderDetail();
			}
		});
        callView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openOrderDetail();
			}
		});

        progressView = (CircleProgressView) callView.findViewById(R.id.call_order_cpv);
        // The initial text is 90, which matches the 90-second cap that the countdown handler
        // applies.
        progressView.setText(new String[]{String.valueOf(90), "接受"});
        progressView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				grabOrder();
			}
		});
        
	}
	
	private void openOrderDetail() {
		Intent intent = new Intent(CallOrderService.this, OrderDetailActivity.class);
		intent.putExtra("ORDER_ID", orderId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		// The service ends once the detail screen is launched, so the overlay is removed through
		// onDestroy.
		stopSelf();
	}
	
	public void finish() {
		stopSelf();
	}
	
	/**
	 * Sends action type 10 for the loaded order, with no user id and whatever coordinates the
	 * latitude and longitude fields hold at that moment; order must already have been loaded.
	 */
	private void grabOrder() {
        String userId = null;
        Byte actionType = (byte) 10;
        // 抢单
        new OrderActionTask(CallOrderService.this, order.getId(), actionType, userId, null, longitude,
                latitude, true).execute();
	}
	
    protected void removeCallView() {
        if (windowManager != null && callView != null) {
            windowManager.removeViewImmediate(callView);
            // Clearing both fields makes a second call a no-op.
            callView = null;
            windowManager = null;
        }
    }
	
	protected void loadOrderDetail() {
		if (orderId > 0) {
			new OrderDetailTask().execute();
		}
	}
	
	private void showOrderInfo() {
		if (order != null) {
			callView.setVisibility(View.VISIBLE);
			
			TextView orderTime = (TextView) callView.findViewById(R.id.call_jiedan_time_tv);
			TextView orderPrice = (TextView) callView.findViewById(R.id.call_jiedan_price_tv);
			TextView orderDistance = (TextView) callView.findViewById(R.id.call_order_distance_tv);
			TextView orderAddress = (TextView) callView.findViewById(R.id.call_order_address_tv);
			TextView orderRequirement = (TextView) callView.findViewById(R.id.call_order_requirement_tv);
			
			orderTime.setText(order.getRewardTimeTip());
			Double yajinToken = 0d;
				Double base = null, tip = null;
				
				Double base2 = order.getDeliverMoney(), yijiatoken = order.getExtraDeliverMoney();
				Double tip2 = order.getTipFee();
				// Each amount falls back to 0 when it is null. Example: delivery money 5.0, extra
				// money null and tip 2.0 give a displayed price of 7.00.
				base = base == null ? 0d : base;
				tip = tip == null ? 0d : tip;
				base2 = base2 == null ? 0d : base2;
				yijiatoken = yijiatoken == null ? 0d : yijiatoken;
			tip2 = tip2 == null ? 0d : tip2;
			Double orderPrice2 = yijiatoken + base2 + tip2 + yajinToken + base + tip;
			orderPrice.setText(AppUtils.formatTwoDecimals(orderPrice2));
			
			double distance = 0;
			// When a stored recent location exists, it overrides the coordinates set by this
			// service's own listener; index 0 is the latitude and index 1 the longitude.
			Double[] location =  StorageManager.getRecentLocation();
			if (location != null) {
				latitude = location[0];
				longitude = location[1];
			}
			if (latitude != null && longitude != null && order.getLatitude() != null && order.getLongitude() != null) {
				distance = AppUtils.distanceKm(latitude, longitude, order.getLatitude(), order.getLongitude());
				// The negated comparison also catches NaN as well as negative values, so either
				// case is shown as 0.0KM.
				if (!(0 < distance)) {
					distance = 0;
				}
			}
			orderDistance.setText(AppUtils.formatOneDecimal(distance) + "KM");
			orderAddress.setText(order.getCustomerAddress());
			orderRequirement.setText(order.getComment());

			// The first tick comes after one second. The message code only grows by one per tick
			// and is never read.
			countdownHandler.sendEmptyMessageDelayed(1000, 1000);
		}
	}
	
	Handler countdownHandler = new Handler() {
	  	@Override
	  	public void handleMessage(Message msg) {
	  		long currentTime = System.currentTimeMillis();
	  		// A null deadline becomes 0, which is always in the past, so the service stops on the
	  		// first tick.
	  		Long limitTime = order.getEnableHandlePaotuiOrderTime() == null ? 0 : order.getEnableHandlePaotuiOrderTime();
	  		if (currentTime > limitTime) {
	  			stopSelf();
	  		} else {
	  			long max = 90*1000;
	  			// Example: a deadline 120 s away is clamped to 90 s from now and written back to
	  			// the order, so later ticks count down from the clamped value.
	  			if (limitTime - currentTime > max) {
	  				limitTime = currentTime + max;
	  				order.setEnableHandlePaotuiOrderTime(limitTime);
	  			}
	  			// Example: with 45 s left, the text reads 45 and the progress is (90-45)*100/90 =
	  			// 50; with 90 s left, the progress is 0.
	  			int seconds = (int) (limitTime - currentTime)/1000;
	  			progressView.setText(new String[]{String.valueOf(seconds), "接受"});
	  			progressView.setValue((90-seconds) * 100 / 90);
				countdownHandler.sendEmptyMessageDelayed(msg.what + 1, 1000);
	  		}
	  	}
	};
	
	class OrderDetailTask extends AsyncTask<Void, Void, Map<String, Object>> {

		public OrderDetailTask() {
			super();
		}
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<String, Object> doInBackground(Void... params) {
			Map<String, Object> reqMap = new HashMap<String, Object>();
			unnamed.OrderDetailTask task = unnamed.OrderDetailTask.getInstance();
			reqMap.put("ORDER_ID", orderId);
			// The request carries the order id, the delivery user's id and the Deliver detail
			// type; the map that sendRequest returns is passed to onPostExecute on the main
			// thread.
			reqMap.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
			reqMap.put("SEARCH_DETAIL_TYPE", CsGetOrderDetailRequest.Type.Deliver);
			return task.sendRequest(reqMap);
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {
			handleDetailResult(result);
		}

		protected void handleDetailResult(Map<String, Object> retVal) {
			int status = (Integer) retVal.get("STATUS");
			// Only status 0 stores the order and shows the card; any other status leaves the
			// overlay hidden.
			if (status == 0) {
				order =  (Order) retVal.get("ORDER");
				showOrderInfo();
			}
		}

	}
}
