/*
 * Runs as a started service that uploads an order photo and then reports it to the server in one
 * or two ways, depending on the order. ProductPhotoUploadTask stores the bytes with OssUploader on
 * a worker thread. For orders that pass isType101 on the payway or isPaiDuiOrder on the type, it
 * messages its main-thread handler, which gets a location fix and then submits a CsPaiduiPhoto
 * carrying it. For a pickup photo the worker also sends a commerce order update, and onPostExecute
 * judges that result by its STATUS, retrying every 30 seconds for up to ten attempts.
 */
package com.welrotra.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.framework.core.base.ResponseHandler;
import com.framework.core.event.recever.EventBus;
import com.framework.core.json.JsonParser;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.fennetor.protocol.CsPaiduiPhoto;
import com.welrotra.datatype.commerce.Order;
import com.welrotra.fragment.OrderDetailFragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.CommerceOrderUpdateAction;
import unnamed.DeliverApi;
import unnamed.OssUploader;
import unnamed.StorageManager;
import unnamed.ToastUtils2;

public class UploadProductPhotoService extends Service {
    /**
     * Set on each start command and handed to the task, which keeps its own reference.
     */
    private Order order;
    private String logTag = "UploadPhotoService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "onStartCommand");
        byte[] photo = intent.getExtras().getByteArray(
                "INTENT_KEY_PRODUCT_PHOTO_DATA");
        Long orderId = intent.getExtras().getLong(
                "INTENT_KEY_PRODUCT_ORDER_ID");
        String photoName = intent.getExtras().getString(
                "INTENT_KEY_PRODUCT_PHOTO_NAME");
        // The value comes from the paidui photo type key but is kept as orderType; it is later
        // sent as the CsPaiduiPhoto type.
        byte orderType = intent.getExtras().getByte(
                "INTENT_KEY_PAI_DUI_PHOTO_TYPE");
        boolean isTakePhotoForPickup = intent.getExtras().getBoolean(
                "INTENT_KEY_IS_TAKE_PHOTO_FOR_PICK_UP");
        // The order is read without a check, and the task constructor calls getDestPayway on it,
        // so this extra must be present.
        order = (Order)intent.getExtras().get("ORDER");

        uploadPhoto(orderId, photoName, photo, 0, order, orderType, isTakePhotoForPickup);
        // If the process is killed the service isn't recreated, and any queued 30-second retry or
        // pending location fix goes with it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");
    }
    private void showToast(String msg, Long orderId) {
        ToastUtils2.showImageUploadNotification(msg, orderId);
    }

    /**
     * Called on the main thread from onStartCommand and from the retry runnable, so the task's
     * field Handler is bound to the main looper.
     */
    private void uploadPhoto(Long orderId, String photoName, byte[] data,
            int retryCount, Order order, byte orderType, boolean isTakePhotoForPickUp) {
        new ProductPhotoUploadTask(orderId, photoName, data, retryCount, order, orderType, isTakePhotoForPickUp).execute();
    }

    private void retryUpload(final Long orderId, final String photoName,
            final byte[] data, final int retryCount, final Order order, final byte orderType, final boolean isTakePhotoForPickUp) {
        // give up after 10 attempts, otherwise retry in 30 seconds
        if (retryCount >= 10) {
            // Counting from 0, attempts run with counts 0 to 9; a failure at count 9 passes 10 and
            // ends here.
            showToast("您的网络状态不稳定，商品图片未能成功上传！", orderId);
        } else {
            showToast("商品图片上传失败，30秒后重试", orderId);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each retry reruns the whole task: the storage upload, the locating step when
                    // it applies, and the pickup update.
                    uploadPhoto(orderId, photoName, data, retryCount, order, orderType, isTakePhotoForPickUp);
                }
            }, 30000L);
        }
    }

    private void showUploadSuccess(Long orderId) {
        showToast("商品图片上传成功", orderId);
    }

    public class ProductPhotoUploadTask extends
            AsyncTask<Void, Void, Map<java.lang.String, java.lang.Object>>
            implements BDLocationListener {
        /**
         * Holds the photo name given to OssUploader; the same string is sent as the paidui photo
         * URL and as PHOTO in the pickup update.
         */
        private String photoUrl;
        private Byte payway;
        private Order order;
        private byte orderType;
        private int retryCount;
        private byte[] photoData;
        private Long orderId;
        private boolean pickUp;
        /**
         * Created only when message 0 is handled, and stopped after the first fix that passes the
         * range check.
         */
        private LocationClient locationClient = null;

        // 0: start locating, 1: submit the paidui photo, 2: notify the order detail page
        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 0:
                    startLocating();
                    break;
                case 1:
                    DeliverApi api = new DeliverApi(
                            UploadProductPhotoService.this,
                            new ResponseHandler() {
                                @SuppressWarnings("unchecked")
                                @Override
                                public void preprocResponse(int originRequest,
                                        int requestResult, String jsonString) {
                                    HashMap<String, Object> ret = (HashMap<String, Object>) JsonParser
                                            .decode(jsonString);
                                    // A null decode or a non-zero rescode is dropped with no log
                                    // and no retry; only rescode "0" reaches setupResponse.
                                    if (ret != null) {
                                        if (!"0".equals((String) ret
                                                .get("rescode"))) {
                                            if (!TextUtils
                                                    .isEmpty((String) ret
                                                            .get("resdes"))) {
                                            }
                                        } else {
                                            setupResponse(originRequest,
                                                    requestResult, ret);
                                        }
                                    } else {
                                    }
                                }

                                @SuppressWarnings("unchecked")
                                @Override
                                public void setupResponse(int originRequest,
                                        int requestResult,
                                        HashMap result) {
                                    // For a pickup photo the order detail page isn't notified from
                                    // here; otherwise message 2 sends the event.
                                    if (!pickUp) {
                                        handler.sendEmptyMessage(2);
                                    }
                                }

                                // A failed paidui request is not retried; only handleResult starts
                                // retries.
                                @Override
                                public void doError(int originRequest) {

                                }
                            }, new HttpLoadingInterface() {

                                @Override
                                public void showLoading() {

                                }

                                @Override
                                public void dismissLoading() {

                                }

                                @Override
                                public void setTask(HttpAsyncTask task) {

                                }
                            });
                    CsPaiduiPhoto paiduiPhoto = new CsPaiduiPhoto();
                    paiduiPhoto.setPhotoUrl(photoUrl);
                    // onReceiveLocation calls saveLocation just before sending message 1. Here
                    // index 0 is used as latitude and index 1 as longitude, the order LatLng
                    // takes, and the coordinates stay unset when no pair is stored.
                    Double[] location = StorageManager.getCurrentLocation();
                    if (location != null && location.length == 2) {
                        LatLng ll = new LatLng(location[0], location[1]);
                        paiduiPhoto.setLongitude(ll.longitude);
                        paiduiPhoto.setLatitude(ll.latitude);
                    }
                    paiduiPhoto.setType(orderType);
                    paiduiPhoto.setOrderId(orderId);
                    api.addPaiduiPhoto(paiduiPhoto);
                    break;
                case 2:
                    // Both branches send event code 1 with no payload to OrderDetailFragment,
                    // whatever orderType is.
                    if (orderType == CsPaiduiPhoto.TYPE_START) {
                        EventBus.createtInstance().sendEvent(
                                OrderDetailFragment.class,
                                1,
                                null);
                    } else {
                        EventBus.createtInstance().sendEvent(
                                OrderDetailFragment.class,
                                1,
                                null);
                    }
                    break;
                default:
                    break;
                }

            };
        };

        ProductPhotoUploadTask(Long orderId, String photoName, byte[] photoData,
                int retryCount, Order order, byte orderType, boolean isTakePhotoForPickUp) {
            super();
            this.orderId = orderId;
            this.photoUrl = photoName;
            this.photoData = photoData;
            this.retryCount = retryCount;
            // order must be non-null here; the payway is kept for the branch in doInBackground.
            this.payway = order.getDestPayway();
            this.order = order;
            this.orderType = orderType;
            pickUp = isTakePhotoForPickUp;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            showToast("正在上传商品图片", orderId);
        }

        @Override
        protected Map<java.lang.String, java.lang.Object> doInBackground(
                Void... params) {
            // Runs on the worker thread; every later step depends on this returning true.
            boolean uploadResult = OssUploader.uploadImage(photoData,
                    photoUrl, "ORDER");
            // Stays null unless the pickup update runs, and handleResult treats null as a failure
            // only for pickups.
            Map<java.lang.String, java.lang.Object> data = null;
            if (uploadResult) {
                // An order matching either check starts locating; the message is handled later on
                // the main thread while this method goes on to the pickup step.
                if (AppUtils.isType101(payway)) {
                    handler.sendEmptyMessage(0);
                } else if (AppUtils.isPaiDuiOrder(order.getType())) {
                    handler.sendEmptyMessage(0);
                }
                // The pickup update runs synchronously on the worker thread; since locating runs
                // separately, the coordinates read below may be ones saved before this task's own
                // fix.
                if(pickUp){
                    Map<String, Object> arguments = new HashMap<String, Object>();
                    arguments.put("COMMERCE_ORDER_ID",
                            orderId);
                    arguments.put(
                            "COMMERCE_ORDER_OPERATION",
                            (byte) 5);
                    arguments.put(
                            "COMMERCE_DELIVER_ID",
                            new Long(AppUtils.getDeliverUser().getId().intValue()));
                    arguments.put(
                            "COMMERCE_DELIVER_NAME",
                            AppUtils.getDeliverUser().getName());
                    arguments.put(
                            "COMMERCE_DELIVER_PHONE",
                            AppUtils.getDeliverUser().getLoginName());
                    // ORDER_CODE is put as an explicit null, so the key is present in the map.
                    arguments.put("ORDER_CODE", null);
                    arguments.put("PHOTO", photoUrl);
                    Double[] location = StorageManager.getCurrentLocation();
                    // Here index 0 goes to LATITUDE and index 1 to LONGITUDE; without a stored
                    // pair both keys are left out.
                    if (location != null && location.length == 2) {
                        arguments.put("LATITUDE",
                                location[0]);
                        arguments.put("LONGITUDE",
                                location[1]);
                    }
                    // The returned map becomes the AsyncTask result and reaches handleResult on
                    // the main thread.
                    data = CommerceOrderUpdateAction.getInstance()
                            .sendRequest(arguments);
                }
            }
            return data;
        }

        protected void handleResult(Map<java.lang.String, java.lang.Object> data) {
            // A pickup with a null result, from a failed storage upload or a null from
            // sendRequest, is retried. When pickUp is false, data is always null and nothing is
            // shown here, so a non-pickup photo gets no success or retry message from this method.
            if(data == null && pickUp){
                retryUpload(orderId, photoUrl, photoData, retryCount + 1,
                        order, orderType, pickUp);
                return;
            }
            if (data != null) {
                // STATUS 0 means success; any other value is retried, e.g. STATUS 1 on the attempt
                // with count 3 schedules an attempt with count 4.
                int status = (Integer) data
                        .get("STATUS");
                if (status == 0) {
                    showUploadSuccess(orderId);
                } else {
                    retryUpload(orderId, photoUrl, photoData, retryCount + 1,
                            order, orderType, pickUp);
                }
            }
        }

        protected void onPostExecute(
                java.util.Map<java.lang.String, java.lang.Object> result) {
            handleResult(result);
        }

        private void startLocating() {
            // The task is passed in and implements BDLocationListener; onReceiveLocation later
            // unregisters it from this client.
            locationClient = AppUtils.createLocationClient(this);
            locationClient.start();
            locationClient.requestLocation();
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix only shows a toast; no paidui photo is submitted and nothing is retried.
            if (null == location) {
                Toast.makeText(UploadProductPhotoService.this,
                        "定位失败，无法完成订单，请检查GPS设置，到开阔位置重试",
                        Toast.LENGTH_LONG).show();
            } else {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                // A fix with an absolute longitude or latitude under 10 degrees is rejected, e.g.
                // 0.0,0.0 or latitude 5.2; in that case the client is left running and the
                // listener stays registered.
                if (Math.abs(longitude) < 10.0
                        || Math.abs(latitude) < 10.0) {
                    Toast.makeText(UploadProductPhotoService.this,
                            "定位失败，无法完成订单，请检查GPS设置，到开阔位置重试",
                            Toast.LENGTH_LONG).show();
                } else {
                    // The fix time is parsed into milliseconds with AppUtils.dateTimePattern and
                    // stored with the coordinates before message 1 is sent.
                    StorageManager.saveLocation(latitude, longitude,
                            AppUtils.parseDateToMillis(location.getTime(),
                                    AppUtils.dateTimePattern));
                    // Unregistering and stopping after the first accepted fix keeps a later fix
                    // from sending message 1 again.
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stop();
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

}
