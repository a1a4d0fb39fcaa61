/*
 * Sends one order operation to the server on a background thread, then on the main thread turns
 * the reply into dialogs, finished screens and refresh events. A caller picks the constructor that
 * carries the data the operation needs and calls execute. onPreExecute shows a progress indicator,
 * doInBackground packs every field into one request map for CommerceOrderUpdateAction, and
 * onPostExecute hands the reply map to handleResult. handleResult branches first on STATUS, then
 * on operationType, then on the returned order's status, and then on whether the task came from a
 * service (fromService with serviceContext) or from an activity. Refreshes travel over two buses:
 * the framework EventBus, addressed by target class and an int code, and greenrobot's default bus.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.framework.core.event.recever.EventBus;
import com.fennetor.merchant.R;
import com.fennetor.frame.ParentActivity;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.OrderActivity;
import com.fennetor.merchant.activity.OrderDetailActivity;
import com.fennetor.merchant.activity.PickUpWithPhotoActivity;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.fragment.OrderDetailFragment;
import com.welrotra.fragment.OrderListFragment;
import com.welrotra.service.CallOrderService;
import com.welrotra.service.OrderWindowService;
import com.welrotra.service.TimeOutAlertService;

import java.util.HashMap;
import java.util.Map;

/**
 * Raw AsyncTask whose inputs come from constructor fields, not from execute arguments. Its result
 * is the reply map. Like any AsyncTask, an instance can execute only once.
 */
public class OrderActionTask extends AsyncTask {

    /**
     * Set by every constructor except the service one, which leaves it null.
     */
    private Activity activity;

    /**
     * Set only by the service constructor. It is used in place of activity whenever fromService is
     * true.
     */
    private Context serviceContext;

    private Long orderId;

    /**
     * Boxed Byte compared against int literals by unboxing. Every constructor overwrites the
     * default 0.
     */
    private Byte operationType = 0;

    private String orderCode = null;

    private String terminalNum;

    private String takeCode;
    /**
     * Selects serviceContext over activity for dialogs, toasts and started services and activities
     * in handleResult.
     */
    private boolean fromService = false;
    private String photoPath;

    /**
     * The constructors take Double and unbox it into this primitive, so callers must pass non-null
     * coordinates or construction throws NullPointerException.
     */
    private double longitude;

    private double latitude;

    /**
     * When true, finishOrAdvance posts an event instead of finishing the activity. In a
     * FragmentActivity, a status 1, 4 or 5 reply also shows a toast in place of a dialog.
     */
    private boolean isFromOrderList = false;

    /**
     * pickupCode, productPrice and rejectReason stay null unless the matching constructor sets
     * them, and they are sent as null otherwise.
     */
    private String pickupCode;

    private Double productPrice;

    private String rejectReason;

    /**
     * Minimal form with no extras. The operation 7 confirmation also uses it to resend the same
     * order as operation 6 with a null code and photo.
     */
    public OrderActionTask(Activity activity, Long orderId, byte operationType, String orderCode, String photoPath, Double longitude, Double latitude) {
        this.activity = activity;
        this.orderId = orderId;
        this.operationType = operationType;
        this.orderCode = orderCode;
        this.photoPath = photoPath;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * This is the only constructor that sets terminalNum and takeCode. The leading String keeps
     * its signature apart from the others.
     */
    public OrderActionTask(String pickupCode, Activity activity, Long orderId, byte operationType, String orderCode, String photoPath, Double longitude, Double latitude, String terminalNum, String takeCode) {
        this.activity = activity;
        this.orderId = orderId;
        this.operationType = operationType;
        this.orderCode = orderCode;
        this.photoPath = photoPath;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pickupCode = pickupCode;
        this.terminalNum = terminalNum;
        this.takeCode = takeCode;
    }

    /**
     * Carries a product price and a pickup code.
     */
    public OrderActionTask(Activity activity, Long orderId, byte operationType, String orderCode, String photoPath, Double longitude, Double latitude, Double productPrice, String pickupCode) {
        this.activity = activity;
        this.orderId = orderId;
        this.operationType = operationType;
        this.orderCode = orderCode;
        this.photoPath = photoPath;
        this.longitude = longitude;
        this.latitude = latitude;
        this.productPrice = productPrice;
        this.pickupCode = pickupCode;
    }

    /**
     * Carries a product price and the order-list flag.
     */
    public OrderActionTask(Activity activity, Long orderId, byte operationType, String orderCode, String photoPath, Double longitude, Double latitude, Double productPrice, boolean isFromOrderList) {
        this.activity = activity;
        this.orderId = orderId;
        this.operationType = operationType;
        this.orderCode = orderCode;
        this.photoPath = photoPath;
        this.longitude = longitude;
        this.latitude = latitude;
        this.productPrice = productPrice;
        this.isFromOrderList = isFromOrderList;
    }

    /**
     * Differs from the reject-reason constructor only in its last parameter, boolean here and
     * String there, so overload resolution depends on that argument's type.
     */
    public OrderActionTask(Activity activity, Long orderId, byte operationType, String orderCode, String photoPath, Double longitude, Double latitude, boolean isFromOrderList) {
        this.activity = activity;
        this.orderId = orderId;
        this.operationType = operationType;
        this.orderCode = orderCode;
        this.photoPath = photoPath;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isFromOrderList = isFromOrderList;
    }

    /**
     * Carries a reject reason.
     */
    public OrderActionTask(Activity activity, Long orderId, byte operationType, String orderCode, String photoPath, Double longitude, Double latitude, String rejectReason) {
        this.activity = activity;
        this.orderId = orderId;
        this.operationType = operationType;
        this.orderCode = orderCode;
        this.photoPath = photoPath;
        this.longitude = longitude;
        this.latitude = latitude;
        this.rejectReason = rejectReason;
    }

    /**
     * Service form. activity stays null, so onPreExecute shows no progress and the activity-based
     * dialogs in handleResult cannot be used.
     */
    public OrderActionTask(Context serviceContext, Long orderId, byte operationType, String orderCode, String photoPath, Double longitude, Double latitude, boolean fromService) {
        this.serviceContext = serviceContext;
        this.orderId = orderId;
        this.operationType = operationType;
        this.orderCode = orderCode;
        this.photoPath = photoPath;
        this.longitude = longitude;
        this.latitude = latitude;
        this.fromService = fromService;
    }

    /**
     * The progress indicator cannot be cancelled and only appears for a ParentActivity.
     * handleResult hides it again.
     */
    @Override protected void onPreExecute() {
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).showProgressCancelable("正在发送请求...", false);
        }
        super.onPreExecute();
    }

    @Override protected Object doInBackground(Object[] params) {
        // Copies the untyped varargs into a Void[]. Any non-null argument would throw
        // ArrayStoreException, so execute must get no arguments or only nulls, as with new
        // Void[0].
        return buildRequestParams(java.util.Arrays.copyOf(params, params.length, Void[].class));
    }

    @Override protected void onPostExecute(Object o) {
        // Unchecked cast. handleResult requires a non-null map containing an Integer STATUS.
        handleResult((Map<String, Object>) o);
    }

    /**
     * Runs on the worker thread, so the request stays off the main thread. The values argument is
     * ignored, and every key is always put, with null for any field a constructor left unset.
     */
    protected Map<String, Object> buildRequestParams(Void... values) {
        Map<String, Object> params = new HashMap<>();
        params.put("COMMERCE_ORDER_ID", orderId);
        params.put("COMMERCE_ORDER_OPERATION", operationType);
        // The three deliver fields come from the deliver user returned by AppUtils, which must be
        // non-null at this point.
        params.put("COMMERCE_DELIVER_ID", new Long(AppUtils.getDeliverUser().getId().intValue()));
        params.put("COMMERCE_DELIVER_NAME", AppUtils.getDeliverUser().getName());
        params.put("COMMERCE_DELIVER_PHONE", AppUtils.getDeliverUser().getLoginName());
        params.put("ORDER_CODE", orderCode);
        params.put("PHOTO", photoPath);
        params.put("PARA_IS_FROM_ORDER_LIST", isFromOrderList);
        params.put("LATITUDE", latitude);
        params.put("LONGITUDE", longitude);
        params.put("PARA_PICKUP_CODE", pickupCode);
        params.put("PARA_PRODUCT_PRICE", productPrice);
        params.put("PARA_REJECT_REASON", rejectReason);
        // These two keys are lowercase unlike the rest. Only the constructor with a leading
        // pickupCode fills them.
        params.put("terminal_num", terminalNum);
        params.put("take_code", takeCode);
        return CommerceOrderUpdateAction.getInstance().sendRequest(params);
    }

    /**
     * Both indicators are hidden before any branch runs, so none is left showing whatever the
     * reply.
     */
    protected void handleResult(Map<String, Object> resultMap) {
        if (activity instanceof ParentActivity) {
            ((ParentActivity) activity).hideProgress();
            ((ParentActivity) activity).hideLoading();
        }
        // STATUS 0 is success. Any other value goes to the failure branch, which reads
        // STATUS_MESSAGE. A missing STATUS throws on unboxing.
        if (((Integer) resultMap.get("STATUS")).intValue() == 0) {
            String notice = (String) resultMap.get("NOTICE");
            // Success for operation 7 does not finish anything. It shows the notice with two
            // buttons: the positive one has a null listener and only closes the dialog, while the
            // negative one resends the order.
            if (operationType == 7) {
                new AlertDialog.Builder(activity)
                        .setTitle("扣款提醒")
                        .setMessage(notice)
                        .setPositiveButton("取消放单", null)
                        .setNegativeButton("继续放单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A fresh task is needed because this one has already executed. It
                                // keeps only the order id and location and sends operation 6.
                                new OrderActionTask(activity,
                                        orderId,
                                        (byte) 6,
                                        null,
                                        null,
                                        longitude,
                                        latitude).execute(new Void[0]);
                            }
                        }).create().show();
            } else if (operationType == 6) {
                // Operation 6 closes the current screen unless it is an OrderActivity, then
                // refreshes the list with code 0.
                if (!(activity instanceof OrderActivity)) {
                    activity.finish();
                }
                EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
            } else if (operationType == 9) {
                // Operation 9 always refreshes the list, but it shows the dialog only when the
                // reply includes an order.
                EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
                Order order = (Order) resultMap.get("COMMERCE_ORDER");
                if (order != null) {
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle("提交成功")
                            .setMessage(notice)
                            .setPositiveButton("去拍照", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Code 0 to OrderDetailFragment is the same code the photo
                                    // button sends in the isPaiDuiOrder branch.
                                    EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 0, null);
                                }
                            })
                            .create();
                    // Not cancelable, so the button is the only way out and its action always
                    // runs.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else if (operationType == 10) {
                // Operation 10 refreshes the list first, then picks its follow-up from fromService
                // and the kind of service.
                EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, null);
                final Order order = (Order) resultMap.get("COMMERCE_ORDER");
                if (order != null) {
                    if (fromService) {
                        // A CallOrderService gets no dialog. It re-enables AppManager, refreshes
                        // home, order and detail with code 1, opens the detail screen, and then
                        // finishes itself.
                        if (serviceContext instanceof CallOrderService) {
                            AppManager.getInstance().setEnabled(true);
                            EventBus.createtInstance().sendEvent(HomeActivity.class, 1, null);
                            EventBus.createtInstance().sendEvent(OrderActivity.class, 1, null);
                            EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 1, null);
                            Intent intent = new Intent(serviceContext, OrderDetailActivity.class);
                            intent.putExtra("ORDER_ID", orderId);
                            // NEW_TASK is needed because the start comes from a non-activity
                            // context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            serviceContext.startActivity(intent);
                            ((CallOrderService) serviceContext).finish();
                        } else {
                            // Any other service has no activity window, so the dialog is shown as
                            // a system overlay window.
                            AlertDialog dialog = new AlertDialog.Builder(serviceContext)
                                    .setTitle("提交成功")
                                    .setMessage(notice)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The window is dismissed only when the service is an
                                            // OrderWindowService; refreshes and the detail screen
                                            // follow for any service.
                                            AppManager.getInstance().setEnabled(true);
                                            if (serviceContext instanceof OrderWindowService) {
                                                ((OrderWindowService) serviceContext).dismissWindow();
                                            }
                                            EventBus.createtInstance().sendEvent(HomeActivity.class, 1, null);
                                            EventBus.createtInstance().sendEvent(OrderActivity.class, 1, null);
                                            EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 1, null);
                                            Intent intent = new Intent(serviceContext, OrderDetailActivity.class);
                                            intent.putExtra("ORDER_ID", orderId);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            serviceContext.startActivity(intent);
                                        }
                                    })
                                    .create();
                            dialog.setCancelable(false);
                            // API 26 and later require TYPE_APPLICATION_OVERLAY for this window,
                            // and earlier versions use TYPE_SYSTEM_ALERT. Either way the app needs
                            // the overlay permission or show fails.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                            } else {
                                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            }
                            dialog.show();
                        }
                    } else {//非service回调
                        // The activity path only refreshes the detail fragment with code 1 when OK
                        // is pressed, and the screen stays open.
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle("提交成功")
                                .setMessage(notice)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 1, null);
                                    }
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            } else {
                // Covers every operation type not handled above. Unlike the other list refreshes,
                // it sends false as the payload.
                EventBus.createtInstance().sendEvent(OrderListFragment.class, 0, false);
                final Order order = (Order) resultMap.get("COMMERCE_ORDER");
                if (order != null) {
                    // Statuses 1, 4 and 5 share the take_order_successful flow, and the timeout
                    // alert below applies only to 4.
                    if (order.getStatus() == 1
                            || order.getStatus() == 4
                            || order.getStatus() == 5) {
                        // A reply timeout is only scheduled for status 4, and only when it is
                        // positive and not Integer.MAX_VALUE. For example, 0 or MAX_VALUE means no
                        // alert. It is started from serviceContext when sent from a service, else
                        // from the activity.
                        if (order.getStatus() == 4 && resultMap.get("PARA_COMMERCE_TIME_OUT") != null) {
                            int timeOutMills = (Integer) resultMap.get("PARA_COMMERCE_TIME_OUT");
                            if (timeOutMills > 0 && timeOutMills != Integer.MAX_VALUE) {
                                Intent intent = new Intent(fromService ? serviceContext : activity, TimeOutAlertService.class);
                                intent.putExtra("order", order);
                                intent.putExtra("timeOut", timeOutMills);
                                (fromService ? serviceContext : activity).startService(intent);
                            }
                        }
                        // Captured as final so the OK listener can return it in the result intent.
                        final Byte status = order.getStatus();
                        // In the service path the OK button casts serviceContext to
                        // OrderWindowService, so this branch expects that service type. It uses
                        // the same overlay window choice as operation 10.
                        if (fromService) {
                            AlertDialog alertDialog = new AlertDialog.Builder(serviceContext)
                                    .setTitle(R.string.take_order_successful)
                                    .setMessage(notice)
                                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppManager.getInstance().setEnabled(true);
                                            ((OrderWindowService) serviceContext).dismissWindow();
                                            EventBus.createtInstance().sendEvent(HomeActivity.class, 1, null);
                                            EventBus.createtInstance().sendEvent(OrderActivity.class, 1, null);
                                            Intent intent = new Intent(serviceContext, OrderDetailActivity.class);
                                            intent.putExtra("ORDER_ID", orderId);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            serviceContext.startActivity(intent);
                                        }
                                    }).create();
                            alertDialog.setCancelable(false);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                            } else {
                                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            }
                            alertDialog.show();
                        } else if (activity instanceof FragmentActivity && isFromOrderList) {
                            StorageManager.saveBoolean("KEY_GO_TO_PROCESSING_ORDER_LIST", true);
                            AppManager.getInstance().setEnabled(true);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolders.IntBox(1));
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;
                            ToastUtils.showLong(notice);
                        } else if (order != null && order.isPaiDuiOrder()) {
                            if (operationType == 12) {
                                EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 1, null);
                                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                        .setTitle("提交成功")
                                        .setMessage(notice)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            } else {
                                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                        .setTitle("提交成功")
                                        .setMessage(notice)
                                        .setPositiveButton("去拍照", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 0, null);
                                            }
                                        }).create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                            }
                        } else {
                            // Fallback for an activity. OK returns ORDER_STATUS to the caller with
                            // RESULT_OK and finishes, and a PickUpWithPhotoActivity also refreshes
                            // its detail fragment first.
                            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                    .setTitle(R.string.take_order_successful)
                                    .setMessage(notice)
                                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (activity instanceof PickUpWithPhotoActivity) {
                                                EventBus.createtInstance().sendEvent(OrderDetailFragment.class, 1, null);
                                            }
                                            StorageManager.saveBoolean("KEY_GO_TO_PROCESSING_ORDER_LIST", true);
                                            Intent data = new Intent();
                                            data.putExtra("ORDER_STATUS", status);
                                            AppManager.getInstance().setEnabled(true);
                                            activity.setResult(Activity.RESULT_OK, data);
                                            activity.finish();
                                        }
                                    }).create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    } else if (order.getStatus() == 2) {
                        // May be null; the check below treats null as false.
                        Boolean showPhotoAlert = (Boolean) resultMap.get("PARA_IS_COLLECT_USER_INFO");
                        String photoUrl = (String) resultMap.get("PARA_LINK_URL");

                        // Orders with payway seven or eight post the order id on the greenrobot
                        // bus before any dialog appears.
                        final boolean specialPayWay = AppUtils.isPaywaySevenOrder(order) || AppUtils.isPaywayEightOrder(order);
                        if (specialPayWay) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolders.NullableLongHolder(orderId));
                        }

                        // Dialog precedence: the collect dialog when the flag is true and the URL
                        // is non-empty, then the special-payway dialog, then the plain OK dialog
                        // when the URL is null or empty, else the invite dialog. For example, a
                        // null flag with an empty URL and no special payway gives the plain
                        // dialog, while a false flag with a URL gives the invite dialog.
                        if (showPhotoAlert != null && showPhotoAlert && !TextUtils.isEmpty(photoUrl)) {
                            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                    .setTitle(R.string.complete_order_successful)
                                    .setMessage(notice)
                                    .setPositiveButton("去采集", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The screen is left, or the list advanced, before the
                                            // URL opens in a web view, with activity as the
                                            // starting context.
                                            finishOrAdvance();
                                            IntentNavigator.openWebView(activity, photoUrl, "", false);
                                        }
                                    })
                                    .setNegativeButton("暂不采集", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finishOrAdvance();
                                        }
                                    }).create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else if (specialPayWay) {
                            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                    .setTitle(R.string.complete_order_successful)
                                    .setMessage(notice)
                                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            finishOrAdvance();
                                        }
                                    })
                                    .setNegativeButton("我要申诉", new DialogInterface.OnClickListener() {
                                        // Appealing skips finishOrAdvance, so the current screen
                                        // stays open behind the chat.
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Customer service for this order, from whichever screen finished it.
                                            ChatManager.getInstance().openChat(activity, orderId);
                                        }
                                    })
                                    .create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else if (TextUtils.isEmpty(photoUrl)) {
                            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                    .setTitle(R.string.complete_order_successful)
                                    .setMessage(notice)
                                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finishOrAdvance();
                                        }
                                    }).create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                    .setTitle(R.string.complete_order_successful)
                                    .setMessage(notice)
                                    .setPositiveButton("去邀请", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finishOrAdvance();
                                            IntentNavigator.openWebView(activity, photoUrl, "", false);

                                        }
                                    })
                                    .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finishOrAdvance();
                                        }
                                    }).create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }

                    } else if (order.getStatus() == 0) {
                        // Status 0 shows a fixed message and ignores the server notice. OK
                        // finishes with RESULT_OK and no data.
                        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage("放单成功")
                                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.setResult(Activity.RESULT_OK);
                                        activity.finish();
                                    }
                                }).create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else {
                        // Any other order status shows the notice and finishes the same way.
                        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setTitle("提示")
                                .setMessage(notice)
                                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.setResult(Activity.RESULT_OK);
                                        activity.finish();
                                    }
                                }).create();
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    }
                    // Runs as soon as the dialog is shown, not when its button is pressed, and
                    // only when the reply carried an order.
                    AppManager.getInstance().setEnabled(true);

                }
            }

        } else {
            // Failure branch. Only a toast is shown; nothing finishes, and no dialog appears.
            String message = ((String) resultMap.get("STATUS_MESSAGE"));
            // Failure from a service closes the floating window and refreshes the home and order
            // screens. Only an OrderWindowService has a window to dismiss.
            if (fromService) {
                // With a null serviceContext the failure is silent, and likewise for a null
                // activity below.
                if (serviceContext != null) {
                    Toast.makeText(serviceContext, message, Toast.LENGTH_LONG).show();
                    if (serviceContext instanceof OrderWindowService) ((OrderWindowService) serviceContext).dismissWindow();
                    EventBus.createtInstance().sendEvent(HomeActivity.class, 1, null);
                    EventBus.createtInstance().sendEvent(OrderActivity.class, 1, null);
                }
            } else if (activity != null) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A standalone screen returns RESULT_OK and finishes. Inside the order list, it posts the same
     * IntBox(1) used by the order-list take branch, and the activity stays.
     */
    private void finishOrAdvance() {
        if (!isFromOrderList) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ValueHolders.IntBox(1));
        }
    }
}
