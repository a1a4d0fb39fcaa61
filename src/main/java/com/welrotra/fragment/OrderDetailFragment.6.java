package com.welrotra.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.BDLocationListener;
import com.framework.core.base.ResponseHandler;
import com.framework.core.event.recever.EventBus;
import com.framework.core.event.recever.EventReceiver;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.fennetor.entity.WrapperObj;
import com.fennetor.hema.HeMaScanActivity;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.BaseActionBarActivity;
import com.fennetor.merchant.wxapi.WXPayEntryActivity;
import com.fennetor.protocol.CsCourierConfirmCancelRequest;
import com.fennetor.protocol.CsGetOrderDetailRequest;
import com.fennetor.protocol.CsPayType;
import com.fennetor.protocol.CsQRPayResponse;
import com.fennetor.ptr.Entry;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.datatype.commerce.OrderItem;
import com.welrotra.datatype.converter.CommerceDataConverter;
import com.unionpay.UPPayAssistEx;

import io.reactivex.annotations.NonNull;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import unnamed.BaseUiHelper;
import unnamed.CommonUtils;
import unnamed.DeliverApi;
import unnamed.DeliveryPayHelper;
import unnamed.DialogUtils2;
import unnamed.Event;
import unnamed.GpsHelper;
import unnamed.ItemCheckListener;
import unnamed.MessageRouter;
import unnamed.OrderDetailPermissionHelper;
import unnamed.OrderDetailTask;
import unnamed.OrderMessageApi;
import unnamed.SePayInfoManager;
import unnamed.ValueHolders;
import unnamed.WeChatPayHelper;

/**
 * Order detail screen for a courier. It chains runtime permission requests, launches the camera or
 * the scanner, drives the grab-order countdown and handles payment and cancel-confirmation replies
 * from DeliverApi.
 */
@RuntimePermissions
public class OrderDetailFragment extends Fragment implements BDLocationListener, EventReceiver, GpsHelper.GpsFixListener, ItemCheckListener<Entry> {


    TextView contactClientView;
    View deliverTipFeeLayout;
    LinearLayout contentLayout;
    protected BaseUiHelper toaster;
    protected String transactionId;
    protected String orderPayId;
    final String fragmentTag;
    public Double courierLatitude;
    public Double courierLongitude;

    final int cameraRequestCode;

    final int scanRequestCode;

    final int scanRequestCode2;

    final int scanRequestCode3;

    Long orderId;

    HashSet<OrderItem> orderItems;
    View rootView;
    private int actionType;
    private boolean isRefreshing;
    private Intent locationIntent;
    private boolean callOrderAccepted;
    private Byte orderType;
    String photoPath;
    Order order;
    LayoutInflater inflater;
    private boolean acceptPending;
    private String pendingToken;
    private byte pendingAction;
    private AlertDialog alertDialog;

    private String deliverHint;
    private double orderAmount;
    private List<CsPayType> payTypes;
    private Dialog cancelDialog;
    private Handler paymentHandler;
    private OrderDetailLoadTask refreshTask;
    private DeliverApi orderApi;
    TextView messageCountView;
    boolean isPhotoProof;

    /**
     * The cancel-code row is shown only when the order has a non-empty cancel code. Otherwise the
     * whole row is hidden, so the title and description are not read.
     */
    private void showCancelCode() {
        if (TextUtils.isEmpty(order.getCancelCode())) {
            rootView.findViewById(R.id.ll_cancal_code).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_cancal_code).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tv_cancel_code_title)).setText(order.getCancelCodeTitle());
            ((TextView) rootView.findViewById(R.id.tv_cancel_code)).setText(order.getCancelCode());
            // The listener reads the order's description when it is tapped, not when it is set, so
            // a later reload changes what the dialog shows.
            rootView.findViewById(R.id.iv_cancel_code_desc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils2.showMessage(getActivity(), "提示", order.getCancelCodeDesc(), "好的", null);
                }
            });
        }
    }


    /**
     * Runs on the main thread for every tick. It only touches the button while it is visible and
     * the order status is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChange(ValueHolders.LongWrapper longWrapper) {
        // Show the countdown until a new order can be taken.
        final TextView takeOrder = (TextView) rootView.findViewById(R.id.tv_take_order);
        if (takeOrder.getVisibility() == View.VISIBLE) {
            if (order != null) {
                if (order.getStatus() == 0) {
                    long now = System.currentTimeMillis();
                    if (order.getEnableAcceptOrderTime() != null) {
                        // This is the milliseconds left until the order can be taken. Anything
                        // under one second counts as ready, so the button never shows "00:00".
                        long time2 = order.getEnableAcceptOrderTime() - now;
                        if (time2 >= 1000) {
                            // Example: 3725000 ms left becomes 3725 s, which is hour 1, minute 2,
                            // second 5, shown as "1:02:05 后可抢". With no hours it shows only
                            // "02:05".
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
     * The grant result is ignored. Even after a denial the chain still moves on to the camera
     * request.
     */
    public void handleStoragePermission(boolean granted) {
        OrderDetailFragment.this.proceedStorage();
    }

    public void requestStoragePermission() {
        OrderDetailPermissionHelper.ensureStoragePermission(OrderDetailFragment.this);
    }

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
     * Second step of the photo chain: storage first, then the camera.
     */
    public void proceedStorage() {
        OrderDetailPermissionHelper.ensureCameraPermission(OrderDetailFragment.this);
    }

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
     * branch uses its own request code (100 for a photo, 105 and 103 for the scanner), which tells
     * the results apart later.
     */
    public void launchCaptureForType(boolean granted) {
        if (!granted) {
            return;
        }
        // Type 1 marks an accept as pending and also starts a detail reload right away, so the
        // reload runs while the camera is still open.
        if (actionType == 1) {
            callOrderAccepted = false;
            acceptPending = true;
            MessageRouter.route(new Event("pickup_order_take_photo"));
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo is written to photoPath, so photoPath has to be set before this is
            // reached.
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            Log.d("photoImagePath before:", photoPath);
            startActivityForResult(it, 100);
            refreshTask = new OrderDetailLoadTask();
            refreshTask.execute(new Void[0]);
        } else if (actionType == 2) {
            // Type 2 records pending action 5 and flips the accept flags the other way from type
            // 1. The photo result is meant for a call-order accept.
            pendingAction = 5;
            acceptPending = false;
            callOrderAccepted = true;
            MessageRouter.route(new Event("pickup_order_take_photo"));
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            Log.d("photoImagePath before:", photoPath);
            startActivityForResult(it, 100);
        } else if (actionType == 3) {
            Intent it = new Intent(getActivity(), HeMaScanActivity.class);
            it.putExtra("isNeedResult", true);//表示是否需要返回数据
            startActivityForResult(it, 105);
        } else if (actionType == 4) {
            Intent it = new Intent(getActivity(), HeMaScanActivity.class);
            it.putExtra("isNeedResult", true);//表示是否需要返回数据
            startActivityForResult(it, 103);
        }
    }


    /**
     * The generated helper maps the request code to the annotated granted, denied and never-ask
     * methods below.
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
     * This starts the phone-state chain, and that chain then goes on to location.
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
     * As with storage, the grant result is ignored. Location is requested either way.
     */
    public void handlePhoneStatePermission(boolean granted) {
        OrderDetailFragment.this.requestPhoneState();
    }

    public void requestPhoneState() {
        OrderDetailPermissionHelper.ensureLocationPermission(OrderDetailFragment.this);
    }

    /**
     * With a location intent ready during a refresh, the service is started. Otherwise a blocking
     * progress dialog is shown and a single update is asked for.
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

    /**
     * Dialog buttons reach this method as Entry items, and their intent action says which button
     * it was. A null target or an empty action does nothing.
     */
    @Override
    public void onItemChecked(Entry target, boolean enable) {
        if (target == null)
            return;
        String action = target.getIntent().getAction();
        if (TextUtils.isEmpty(action))
            return;
        if ("com.pay.dia.cancel".equals(action)) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } else if ("com.pay.dia.ok".equals(action)) {//确认付款
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            // Only a WrapperObj carries the payment type. Any other target keeps the type from an
            // earlier choice, and the request is dropped if no type was ever chosen.
            if (target instanceof WrapperObj) {
                orderType = (Byte) ((WrapperObj) target).getData();
            }
            if (orderType == null)
                return;
            ensurePaymentHandler();
            String extraPayAttachment = null;
            // Type 2 is WeChat, which needs an extra scan attachment built from the amount and the
            // order id.
            if (orderType.byteValue() == 2) {
                extraPayAttachment = WeChatPayHelper.buildScanParams(orderAmount, order.getId());
            }
            orderApi.qrPay(deliverHint,
                    CommerceDataConverter.convert(order),
                    orderAmount,
                    orderType, extraPayAttachment);
        }
        // The cancel actions are checked in their own if-chain. A payment action never matches
        // these strings, so at most one request is sent.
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
     * The API and its response handler are created once, on first use, and reused for every later
     * request.
     */
    private void ensurePaymentHandler() {
        if (orderApi == null) {
            this.orderApi = new DeliverApi(getActivity(), new ResponseHandler() {
                @Override
                public void setupResponse(int responseCode, int packet, HashMap resultMap) {
                    // Response 45 is the QR-pay reply. It carries the per-channel data used to
                    // start the chosen payment client.
                    if (responseCode == 45) {
                        CsQRPayResponse qrPayResponse = (CsQRPayResponse) resultMap.get("PARA_RESPONSE");
                        if (qrPayResponse == null)
                            return;
                        // The type is read again when the reply arrives, so changing it before
                        // then changes which client is launched.
                        if (orderType == null)
                            return;
                        if (orderType.byteValue() == 2) {// WECHAT order payment.
                            String noncestr = qrPayResponse.getWxNoncestr();
                            String partnerid = qrPayResponse.getWxPartnerid();
                            String prepayid = qrPayResponse.getWxPrepayid();
                            String timestamp = qrPayResponse.getWxTimestamp();
                            String sign = qrPayResponse.getWxSign();
                            String outTradeNumber = qrPayResponse.getWxOutTradeNumber();
                            // Setting payType to 6 before WeChat opens lets the WeChat callback
                            // activity tell this payment apart from other payments.
                            WXPayEntryActivity.payType = 6;
                            WeChatPayHelper.payWithWeChat(getActivity(), outTradeNumber, partnerid, prepayid, noncestr, timestamp, sign);
                        } else if (orderType.byteValue() == 1) {
                            DeliveryPayHelper.startPay(getActivity(), paymentHandler, qrPayResponse.getId(),
                                    order.getId(), orderAmount);
                        } else {
                            // The remaining types go through UnionPay. Type 7 is a plain UnionPay
                            // payment. Any other type needs a device SE type, and without one it
                            // fails at once.
                            orderPayId = qrPayResponse.getUnionPayTradeNumber();
                            transactionId = qrPayResponse.getUnionPayPackage();
                            if (!TextUtils.isEmpty(orderPayId)) {
                                if (orderType.byteValue() == 7) {
                                    // "00" is the mode argument passed to UnionPay for both the
                                    // plain and the SE payment.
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
                        toaster.showToast("操作成功");
                        reloadOrder();
                        EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
                    }
                }

                // Preprocessing, errors and task tracking are not handled. On failure only the
                // loading dialog is closed.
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
     * A successful result shows a dialog, reloads the order and notifies the list. A failed result
     * only shows a dialog.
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
     * Loads the order detail in the background and shows a loading dialog when the host is a
     * BaseActionBarActivity.
     */
    class OrderDetailLoadTask extends AsyncTask {

        /**
         * The activity is captured when the task is built, not when it runs.
         */
        Activity activity = OrderDetailFragment.this.getActivity();

        @Override
        protected Object doInBackground(Object[] params) {
            return requestOrderDetail((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onOrderDetailLoaded((Map) result);
        }

        public OrderDetailLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            if (activity instanceof BaseActionBarActivity) {
                ((BaseActionBarActivity) activity).showLoadingDialog(activity.getString(R.string.getting_order_detail), false);
            }
            super.onPreExecute();
        }

        /**
         * Runs on the worker thread. The request is keyed by order id and the current deliver
         * user's id, with the deliver view of the detail.
         */
        protected Map<String, Object> requestOrderDetail(Void... params) {
            Map<String, Object> mapReq = new HashMap<String, Object>();
            OrderDetailTask task = OrderDetailTask.getInstance();
            mapReq.put("ORDER_ID", orderId);
            mapReq.put("DELIVER_USER_ID", CommonUtils.getDeliverUser().getId());
            mapReq.put("SEARCH_DETAIL_TYPE", CsGetOrderDetailRequest.Type.Deliver);
            return task.sendRequest(mapReq);
        }

        protected void onOrderDetailLoaded(Map<String, Object> result) {
            if (activity instanceof BaseActionBarActivity) {
                ((BaseActionBarActivity) activity).dismissLoadingDialog();
            }
            // Only STATUS 0 replaces the order and redraws it. Any other status keeps the old
            // order on screen.
            if ((Integer) result.get("STATUS") == 0) {
                order = (Order) result.get("ORDER");
                refreshDetail();
            }
        }

    }


    /**
     * Sends an order message for orderId and reports the outcome with a toast.
     */
    class CompleteOrderTask extends AsyncTask {

        Activity activity = OrderDetailFragment.this.getActivity();

        @Override
        protected Object doInBackground(Object[] params) {
            return requestSend((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSendResult((Map) result);
        }

        @Override
        protected void onPreExecute() {
            if (activity instanceof BaseActionBarActivity) {
                ((BaseActionBarActivity) activity).showLoadingDialog(activity.getString(com.chad.library.R.string.loading), false);
            }
            super.onPreExecute();
        }

        protected Map<String, Object> requestSend(Void... params) {
            OrderMessageApi api = OrderMessageApi.getInstance();
            Map<String, Object> mapReq = new HashMap<String, Object>();
            mapReq.put("ORDER_ID", orderId);
            return api.sendRequest(mapReq);
        }

        protected void onSendResult(Map<String, Object> result) {
            if (activity instanceof BaseActionBarActivity) {
                ((BaseActionBarActivity) activity).dismissLoadingDialog();
            }
            // STATUS 0 means the message was sent. Every other value is shown as a failure.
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
