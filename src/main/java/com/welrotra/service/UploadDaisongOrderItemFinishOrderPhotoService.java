/*
 * Runs as a started service that uploads a finish photo for one item of a daisong order, passed as
 * bytes in the start intent. onStartCommand reads the extras and starts a DaisongPhotoUploadTask.
 * The task stores the bytes with OssUploader, then asks DeliverApi to set the item to Done under
 * the same photo name. A storage failure, or a doError callback from that request, goes to
 * retryUpload, which waits 30 seconds and starts a fresh task with a count one higher until the
 * count reaches 10. Progress and results reach the user only through showToast.
 */
package com.welrotra.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.framework.core.base.ResponseHandler;
import com.framework.core.event.recever.EventBus;
import com.framework.core.json.JsonParser;
import com.framework.core.net.HttpAsyncTask;
import com.framework.core.net.HttpLoadingInterface;
import com.fennetor.protocol.AbstractActionResponse;
import com.fennetor.protocol.CsUpdateDaiSongOrderItemRequest;
import com.fennetor.protocol.CsUpdateDaiSongOrderItemResponse;
import com.welrotra.fragment.OrderDetailMultiItemFragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeliverApi;
import unnamed.OssUploader;
import unnamed.ToastUtils2;

/**
 * 上传代取代送订单完成拍照
 */
public class UploadDaisongOrderItemFinishOrderPhotoService extends Service {
    private String logTag = "UploadPhotoService";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service, so clients can't bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "onStartCommand");
        // Each extra falls back to the Bundle default when its key is absent: null for the array
        // and the string, 0 for the long and byte values, which are boxed into Long here.
        byte[] photo = intent.getExtras().getByteArray(
                "INTENT_KEY_PRODUCT_PHOTO_DATA");
        Long orderId = intent.getExtras().getLong(
                "INTENT_KEY_PRODUCT_ORDER_ID");
        Long orderItemId = intent.getExtras().getLong(
                "INTENT_KEY_PRODUCT_ORDER_ITEM_ID");
        String photoName = intent.getExtras().getString(
                "INTENT_KEY_PRODUCT_PHOTO_NAME");
        byte ordertype = intent.getExtras().getByte(
                "INTENT_KEY_ORDER_TYPE");

        // The first attempt always starts with a retry count of 0.
        uploadPhoto(orderId, orderItemId, photoName, photo, 0, ordertype);
        // With START_NOT_STICKY the system doesn't recreate the service with this intent if its
        // process is killed, so a pending 30-second retry is lost with it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");
    }

    /**
     * Every piece of user feedback in this service goes through here, keyed by orderId.
     */
    private void showToast(String msg, Long orderId) {
        ToastUtils2.showImageUploadNotification(msg, orderId);
    }

    private void uploadPhoto(Long orderId, Long orderItemId, String photoName,
            byte[] data, int retryCount, byte ordertype) {
        // The task is built and started on the caller's thread; both callers, onStartCommand and
        // the main-looper runnable in retryUpload, run on the main thread.
        new DaisongPhotoUploadTask(orderId, orderItemId, photoName, data,
                retryCount, ordertype).execute();
    }

    private void retryUpload(final Long orderId, final Long orderItemId,
            final String photoName, final byte[] data, final int retryCount,
            final byte ordertype) {
        // give up after 10 attempts, otherwise retry in 30 seconds
        if (retryCount >= 10) {
            // Counting from 0, attempts run with counts 0 to 9; the failure of the attempt with
            // count 9 passes 10 here, so at most ten uploads are tried in all.
            showToast("您的网络状态不稳定，图片未能成功上传！", orderId);
        } else {
            showToast("图片上传失败，30秒后重试", orderId);
            // Posting to the main looper lets retryUpload be called from doInBackground or a
            // request callback while the next task is still started on the main thread. The
            // Runnable holds the photo bytes until it runs.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // retryCount is already the incremented value passed in by the failing
                    // attempt.
                    uploadPhoto(orderId, orderItemId, photoName, data,
                            retryCount, ordertype);
                }
            }, 30000L);
        }
    }

    private void showUploadSuccess(Long orderId) {
        showToast("图片上传成功", orderId);
    }

    /**
     * Two steps run in sequence: store the photo bytes with OssUploader under photoName, then mark
     * the order item Done on the server with that same name. A failure of either step is retried;
     * doError gets every non-zero STATUS, so a server-side rejection is retried too.
     */
    public class DaisongPhotoUploadTask
            extends
            AsyncTask<Void, Void, Map<java.lang.String, java.lang.Object>> {
        /**
         * The arguments of one attempt, passed on unchanged when that attempt asks for a retry.
         */
        private Long orderId;
        private Long orderItemId;
        private String photoName;
        private byte[] photoData;
        private int retryCount;
        private Byte orderType;

        DaisongPhotoUploadTask(Long orderId, Long orderItemId,
                String photoName, byte[] photoData, int retryCount,
                byte orderType) {
            super();
            this.orderId = orderId;
            this.orderItemId = orderItemId;
            this.photoName = photoName;
            this.photoData = photoData;
            this.retryCount = retryCount;
            this.orderType = orderType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown at the start of every attempt, retries included.
            showToast("正在上传图片", orderId);
        }

        @Override
        protected Map<java.lang.String, java.lang.Object> doInBackground(
                Void... params) {
            // Runs on the AsyncTask worker thread; the storage step counts as done only when this
            // returns true.
            boolean uploadResult = OssUploader.uploadImage(photoData,
                    photoName, "ORDER");
            if (uploadResult) {
                // The status request uses the service as its context and carries the same photo
                // name just passed to OssUploader.
                new DeliverApi(UploadDaisongOrderItemFinishOrderPhotoService.this,
                        new ResponseHandler() {
                            @SuppressWarnings({ "unchecked" })
                            public void preprocResponse(int originRequest,
                                    int requestResult, String jsonString) {
                                // A null decode result and a non-zero rescode are only logged
                                // here; only rescode "0" reaches setupResponse.
                                HashMap<String, Object> ret = (HashMap<String, Object>) JsonParser
                                        .decode(jsonString);
                                if (ret == null) {
                                    Log.e("TAG", "服务器返回数据格式有误！");
                                } else if (!"0".equals((String) ret
                                        .get("rescode"))) {
                                    if (TextUtils
                                            .isEmpty((String) ret
                                                    .get("resdes"))) {
                                        Log.e("TAG", "接口异常,无错误描述！");
                                    } else {
                                        Log.e("TAG",
                                                (String) ret
                                                        .get("resdes"));
                                    }
                                } else {
                                    setupResponse(originRequest, requestResult,
                                            ret);
                                }
                            };

                            @SuppressWarnings({ "unchecked" })
                            public void setupResponse(int originRequest,
                                    int requestResult,
                                    HashMap result) {
                                // PARA_RESPONSE is read and cast before the switch, for every
                                // originRequest.
                                AbstractActionResponse response = (AbstractActionResponse) result
                                        .get("PARA_RESPONSE");
                                switch (originRequest) {
                                // Request code 32 is the only one handled: it reports success and
                                // sends event 0 with no payload to OrderDetailMultiItemFragment;
                                // any other code does nothing.
                                case 32:
                                    final CsUpdateDaiSongOrderItemResponse text1 = (CsUpdateDaiSongOrderItemResponse) response;
                                    showUploadSuccess(orderId);
                                    EventBus.createtInstance().sendEvent(
                                            OrderDetailMultiItemFragment.class,
                                            0,
                                            null);
                                default:
                                    break;
                                }
                            };

                            public void doError(int originRequest) {
                                Log.e(logTag, "updateDaiSongOrderItem request failed: " + originRequest);
                                // A failed status request restarts both steps, so the photo is
                                // stored again under the same name before the next Done update.
                                retryUpload(orderId, orderItemId, photoName, photoData,
                                        retryCount + 1, orderType);
                            };
                        }, new HttpLoadingInterface() {

                            // The loading hooks do nothing; progress is reported only through
                            // showToast.
                            @Override
                            public void showLoading() {

                            }

                            @Override
                            public void dismissLoading() {

                            }

                            @Override
                            public void setTask(HttpAsyncTask task) {

                            }
                        }).updateDaiSongOrderItem(orderId, orderItemId,
                        CsUpdateDaiSongOrderItemRequest.Operation.Done, photoName);
            } else {
                // Only a failed storage upload gets here. A failed status update request is
                // retried from doError instead.
                retryUpload(orderId, orderItemId, photoName, photoData,
                        retryCount + 1, orderType);
            }
            // The result is always null, so onPostExecute and handleResult get null; the outcome
            // is reported through the callbacks and retryUpload instead.
            return null;
        }

        protected void handleResult(Map<java.lang.String, java.lang.Object> data) {

        }

        protected void onPostExecute(
                java.util.Map<java.lang.String, java.lang.Object> result) {
            handleResult(result);
        }

    }

}
