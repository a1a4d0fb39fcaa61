/*
 * Runs as a sticky foreground service that keeps Baidu location fixes coming in and uploads the
 * rider's position. onStartCommand reads the rider id, an optional fixed coordinate and a stop
 * flag from the intent, then starts the location client and a wake lock. Each fix goes to
 * processLocation. It restarts the client when a fix is missing or stale, refreshes a cached
 * newest position in StorageManager, and uploads usable GPS, offline or network fixes at most once
 * every 20 seconds through LocationUploadTask. Dispatch ids in the reply that are not yet stored
 * are announced through sendOrderPush and appended to storage.
 */
package com.welrotra.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.framework.core.event.recever.EventBus;
import com.google.gson.Gson;
import com.fennetor.merchant.R;
import com.fennetor.merchant.activity.HomeActivity;
import com.fennetor.merchant.activity.OrderActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AppConfig2;
import unnamed.ErrorLogger;
import unnamed.StorageManager;

/**
 * 向服务器发送骑手位置
 */
public class SendLocationService extends Service implements
        BDLocationListener {
    private String logTag = "SendLocationService";
    private LocationClient locationClient = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Fixed coordinate taken from the start intent, where -1 means none; processLocation uses it
     * in place of the measured fix only when both values are above 0.
     */
    private double longitude = -1;
    private double latitude = -1;
    /**
     * Time of the last upload in ms. Starting at 0 lets the first usable fix upload at once; later
     * fixes upload only after 20 s have passed.
     */
    private long lastSendTime = 0;
    /**
     * Rider id from the start intent, 0 when absent; processLocation may fill it from the stored
     * deliver info while it is still 0.
     */
    int deliverUserId;
    /**
     * Scan span in ms given to the location client; debug builds force it to 20000.
     */
    int gpsInterval;

    /**
     * Message what 0 carries a BDLocation in obj for processLocation; what 1 asks the client for
     * one fix. onDestroy clears both kinds of pending message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                BDLocation location = (BDLocation) msg.obj;
                processLocation(location);
            } else if (msg.what == 1){
                if (locationClient != null) {
                    locationClient.requestLocation();
                }
                scheduleLocationRequest();
            }
        }
    };



    private void scheduleLocationRequest () {

    }

    @Override
    public void onCreate() {
        logToFile("onCreate pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onCreate pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
    }

    /**
     * Sets up the shared location client only while locationClient is null, so repeated starts
     * from onStartCommand register the listener and options once per service instance. The options
     * ask for high accuracy, bd09ll coordinates, GPS, device direction, no address and no cache,
     * with a periodic scan every gpsInterval ms.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = AppUtils.getSession().getLocationClient();
            locationClient.registerLocationListener(this);
            LocationClientOption locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationOption.setCoorType("bd09ll");
            locationOption.disableLocCache = true;
            gpsInterval = AppUtils.getSession().getGpsInterval();
            if (AppConfig2.DEBUG) {
                gpsInterval = 20000;
            }
            Log.e("TAG", "gpsInterval = " + gpsInterval);
            locationOption.setLocationNotify(false);// 位置改变时是否通知
            locationOption.setScanSpan(gpsInterval);
            locationOption.setIsNeedAddress(false);
            locationOption.disableCache(true);
            // 获取的位置信息是否包含GPS
            locationOption.setOpenGps(true);
            locationOption.setNeedDeviceDirect(true);
            locationOption.setIgnoreKillProcess(true);
            locationClient.setLocOption(locationOption);
            locationClient.start();
            scheduleLocationRequest();
        }
    }

    /**
     * Handles both start and stop requests. On every call with an intent, the extras overwrite the
     * rider id and the fixed coordinate, so a start without them resets these to 0 and -1. A null
     * intent, which the system sends when it recreates a START_STICKY service, starts tracking
     * with the current field values.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "onStartCommand");
        // Every start enters the foreground with an empty Notification under id 1001; on API 18
        // and later it first starts HelpKeepLiveService.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(1001,new Notification());
        }else{
            startService(new Intent(this, HelpKeepLiveService.class));
            startForeground(1001, new Notification());
        }
        if (intent != null) {
            boolean stopped = intent.getBooleanExtra("stopService", false);
            deliverUserId = intent.getIntExtra("deliverUserId", 0);
            latitude = intent.getDoubleExtra("latitude", -1);
            longitude = intent.getDoubleExtra("longitude", -1);
            String gpsUrl = intent.getStringExtra("gpsUrl");
            // gpsUrl is stored through setCityCode; an empty or missing value leaves the stored
            // one unchanged.
            if (!TextUtils.isEmpty(gpsUrl)) {
                AppConfig.getInstance().setCityCode(gpsUrl);
            }
            Log.d(logTag, "stopService:" + stopped);
            if (stopped) {
                // stopSelf leads to onDestroy, which unregisters the listener, stops the client
                // and releases the wake lock.
                stopSelf();
            } else {
                startLocation();
                acquireWakeLock();
            }
        } else {
            startLocation();
            acquireWakeLock();
        }
        // These syncs run after every start, including a stop request. The user id is synced only
        // when the intent carries one.
        syncGpsUrl();
        if (intent != null && intent.hasExtra("deliverUserId")) {
            syncDeliverUserId();
        }
        logToFile("onStartCommand pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onStartCommand pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");
        // Queued messages are cleared first so no pending fix or request reaches a client that is
        // being stopped.
        handler.removeMessages(0);
        handler.removeMessages(1);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        releaseWakeLock();
        logToFile("onDestroy pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onDestroy pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
    }

    /**
     * Copies the stored access token into AppConfig when it is non-empty and differs from the
     * current one; an empty stored token never clears the config value.
     */
    private void syncGpsUrl() {
        String accessToken = StorageManager.loadAccessToken();
        if (!TextUtils.isEmpty(accessToken) &&  !accessToken.equals(AppConfig.getInstance().getAccessToken())) {
            AppConfig.getInstance().setAccessToken(accessToken);
        }
    }

    /**
     * Writes the intent's rider id into AppConfig when it differs from the current one, treating a
     * null stored id as 0. For example, stored 42 with deliverUserId 0 gives setUserId(0), while
     * stored null with deliverUserId 0 writes nothing.
     */
    private void syncDeliverUserId() {
        Long currentUserId = AppConfig.getInstance().getUserId();
        if (currentUserId == null) {
            currentUserId = 0L;
        }
        if (deliverUserId != currentUserId) {
            AppConfig.getInstance().setUserId((long)deliverUserId);
        }
    }

    /**
     * Handles one fix in stages: recovery when the fix is missing or older than three minutes,
     * refreshing the cached newest location, a plausibility check, and a throttled upload. Any
     * exception thrown along the way is logged through ErrorLogger and the fix is dropped.
     */
    private void processLocation(BDLocation location) {
        Log.e("TAG", "doOnReceiveLocation ; location = " + new Gson().toJson(location));
        try {
            if (location == null) {
                Log.e("TAG", "location is null");
                Toast.makeText(this, getString(R.string.get_location_failed),
                        Toast.LENGTH_LONG).show();
                // Restarting the client asks for a fresh fix now instead of waiting for the next
                // scheduled scan.
                locationClient.stop();
                locationClient.start();
                locationClient.requestLocation();
            } else {
                int locType = location.getLocType();
                double currentLongitude = location.getLongitude();
                double currentLatitude = location.getLatitude();
                // Values below 0.00001, including every negative one, become 0. Such a fix is
                // still cached below, but it then fails the under-10 check and is never uploaded.
                if (currentLatitude < 0.00001) {
                    currentLatitude = 0;
                }
                if (currentLongitude < 0.00001) {
                    currentLongitude = 0;
                }
                String time = location.getTime();
                // gpsTime is the fix's own timestamp in ms. It drives both the staleness check and
                // the cache comparison.
                long gpsTime = AppUtils.parseDateToMillis(time, AppUtils.dateTimePattern);
                //如果超过三分钟重新刷新GPS
                if ((System.currentTimeMillis() - gpsTime) >= 3 * 60 * 1000) {
                    // The restart only affects later fixes; this stale fix is still processed
                    // below.
                    locationClient.stop();
                    locationClient.start();
                    locationClient.requestLocation();
                }
                // The cached newest location is rewritten in three cases: the fix is newer than
                // the cached gpsTime, three minutes (180000 ms) have passed since the cache was
                // last written, or no cache times exist yet. Example: cacheGpsTime 1000, gpsTime
                // 1000 and a cache written 60 s ago give only the not-yet-three-minutes log line.
                Double[] cacheLocation = StorageManager.loadNewLocation();
                Long cacheGpsTime = StorageManager.loadNewLocationGpsTime();
                Long cacheTime = StorageManager.loadNewLocationLastTime();
                if (cacheGpsTime != null && cacheTime != null) {
                    if (cacheGpsTime < gpsTime) {
                        logToFile("NEW_LOCATION_LOG: gpsTime有更新,认为获取位置成功,保存新位置");
                        StorageManager.saveNewLocation(currentLatitude, currentLongitude);
                        StorageManager.saveNewLocationLastTime(System.currentTimeMillis());
                        StorageManager.saveNewLocationGpsTime(gpsTime);
                    } else if (System.currentTimeMillis() - cacheTime >= 3 * 60 * 1000) {
                        logToFile("NEW_LOCATION_LOG:已满三分钟");
                        // This only logs whether the position moved by more than 0.00001 on either
                        // axis; the location is saved either way.
                        if (cacheLocation != null && cacheLocation[0] != null && cacheLocation[1] != null) {
                            if (Math.abs(cacheLocation[0] - currentLatitude) <= 0.00001
                                    && Math.abs(cacheLocation[1] - currentLongitude) <= 0.00001) {
                                logToFile("NEW_LOCATION_LOG:已满三分钟,位置未发生变化");
                            }else{
                                logToFile("NEW_LOCATION_LOG:已满三分钟,位置发生了变化");
                            }
                        }
                        logToFile("NEW_LOCATION_LOG:已满三分钟,重新保存位置信息");
                        StorageManager.saveNewLocation(currentLatitude, currentLongitude);
                        StorageManager.saveNewLocationLastTime(System.currentTimeMillis());
                        StorageManager.saveNewLocationGpsTime(gpsTime);
                    } else {
                        logToFile("NEW_LOCATION_LOG:未满三分钟 cacheGpsTime = " + cacheGpsTime + "; gapMills=" + (System.currentTimeMillis() - cacheTime));
                    }
                } else {
                    logToFile("NEW_LOCATION_LOG: 缓存时间为空,保存位置信息");
                    StorageManager.saveNewLocation(currentLatitude,currentLongitude);
                    StorageManager.saveNewLocationLastTime(System.currentTimeMillis());
                    StorageManager.saveNewLocationGpsTime(gpsTime);
                }
                if (AppConfig2.DEBUG) {
                    Toast.makeText(
                            this,
                            "gpsInterval=" + gpsInterval + " " + currentLatitude + "," + currentLongitude + "," + locType
                                    + "time=" + time + "" + "difference=" + (System.currentTimeMillis() - gpsTime) / 1000, Toast.LENGTH_LONG)
                            .show();
                }
                // Only GPS, offline and network fix types go on toward upload; other types stop
                // after the cache update.
                if (locType == BDLocation.TypeGpsLocation
                        || locType == BDLocation.TypeOffLineLocation
                        || locType == BDLocation.TypeNetWorkLocation) {

                    // Any coordinate with an absolute value below 10 counts as a failed fix, which
                    // also catches the zeroed values above.
                    if (Math.abs(currentLongitude) < 10 || Math.abs(currentLatitude) < 10) {
                        Toast.makeText(this, getString(R.string.get_location_failed), Toast.LENGTH_LONG).show();
                    } else {
                        // The fixed coordinate from the start intent replaces the measured one
                        // only when both values are positive, so the default -1 keeps the measured
                        // fix.
                        if (latitude > 0 && longitude > 0) {
                            currentLongitude = longitude;
                            currentLatitude = latitude;
                        }
                        StorageManager.saveLocation(currentLatitude, currentLongitude, gpsTime);
                        Log.e("TAG", "latitude = " + currentLatitude + "; longitude = " + currentLongitude + "; gpsTime = " + gpsTime + "; deliverUserId = " + deliverUserId);
                        long curTime = System.currentTimeMillis();
                        // Throttle example: with lastSendTime 100000, a fix at 115000 is skipped
                        // (120000 > 115000) and one at 120000 uploads. lastSendTime is set before
                        // the request runs, so a failed upload still blocks uploads for the next
                        // 20 s.
                        if (lastSendTime + 20 * 1000 <= curTime) {
                            lastSendTime = curTime;
                            Map<String, Object> params = new HashMap<String, Object>();
                            // Falls back to the stored deliver info's id when the intent gave no
                            // rider id; the id found is kept in the field for later fixes.
                            if (deliverUserId == 0) {
                                if (StorageManager.loadDeliverInfoForLocation() != null) {
                                    deliverUserId = StorageManager.loadDeliverInfoForLocation().getId();
                                }
                            }
                            params.put("DELIVER_USER_ID", deliverUserId);
                            params.put("LATITUDE", currentLatitude);
                            params.put("LONGITUDE", currentLongitude);
                            params.put("GPS_TIME", gpsTime);
                            params.put("PARA_GPS_MAGNETIC_HEADING", location.getDirection());
                            // The request runs on a background thread, and its reply is handled
                            // back on the main thread in onPostExecute.
                            new LocationUploadTask().execute(params);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "Exception e -------> ");
            ErrorLogger.log(e);
        }
    }

    /**
     * Location SDK callback; fixes go straight to processLocation without passing through the
     * handler.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        processLocation(location);
    }

    /**
     * Binding returns null, so the service is only ever started. This and the remaining lifecycle
     * callbacks only log before deferring to Service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        logToFile("onBind pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onBind pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        logToFile("onUnbind pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onUnbind pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        return super.onUnbind(intent);
    }

    @Override
    public void onLowMemory() {
        logToFile("onLowMemory pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onLowMemory pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        logToFile("onTrimMemory pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onTrimMemory pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        super.onTrimMemory(level);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        logToFile("onStart pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onStart pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        super.onStart(intent, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        logToFile("onRebind pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onRebind pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        super.onRebind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        logToFile("onTaskRemoved pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        Log.e("TAG", "onTaskRemoved pid = " + Thread.currentThread().getId() + "; curTime = " + System.currentTimeMillis());
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Started by onStartCommand on API 18 and later. It enters the foreground under the same
     * notification id 1001 as SendLocationService, then stopForeground(true) removes the
     * notification it posted and the service stops itself, all within one onStartCommand call.
     */
    public static class HelpKeepLiveService extends Service {
        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            //设置为空的前台服务
            startForeground(1001,new Notification());
            //隐藏通知
            stopForeground(true);
            //结束服务
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /***
     * 获取锁
     **/
    private void acquireWakeLock() {
        // Created and acquired only once; while wakeLock is non-null, later starts skip this. A
        // partial wake lock keeps the CPU running with the screen off, so fixes and uploads
        // continue. The lock is tagged with this class's canonical name and held with no timeout
        // until releaseWakeLock.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | 0x20000000, this.getClass().getCanonicalName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        // Only a held lock is released, and the field is then cleared so a later start creates a
        // new one.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Announces one new dispatch id in two ways: EventBus events to HomeActivity and OrderActivity
     * carrying the id as a Long, and a broadcast whose bundle holds a JSON payload with tp, a
     * message text, the id as oid and the rider as did, plus action 10001. A non-numeric id makes
     * Long.valueOf throw before anything is sent.
     */
    private void sendOrderPush(String paiDanId, String deliverUerId) {

        EventBus.createtInstance().sendEvent(HomeActivity.class, 0, Long.valueOf(paiDanId));
        EventBus.createtInstance().sendEvent(OrderActivity.class, 0, Long.valueOf(paiDanId));

        Intent intent = new Intent();
        intent.setAction("com.igexin.sdk.action.YOUR_GETUI_APP_ID");
        Bundle bundle = new Bundle();
        // getBytes is called without a charset, so the payload uses the platform default encoding.
        byte[] buf = new String("{\"tp\":\"6\",\"m\":\"示例给您派单了，请尽快处理\",\"oid\":" +
                                "\"" + paiDanId + "\"," +
                                "\"did\":\"" + deliverUerId + "\"" +
                                "}").getBytes();
        bundle.putByteArray("payload", buf);
        bundle.putInt("action", 10001);
        intent.putExtras(bundle);
        sendBroadcast(intent);

    }

    /**
     * A non-static inner task, so it can reach deliverUserId, sendOrderPush and the service
     * context. doInBackground makes the request off the main thread, and onPostExecute handles the
     * reply map on the main thread.
     */
    class LocationUploadTask extends AsyncTask<Map<String,Object>, String, Map<String,Object>> {

        @Override
        protected Map<String,Object> doInBackground(Map<String,Object>... params) {
            return uploadLocation(params);
        }

        @Override
        protected void onPostExecute(Map<String,Object> result) {
            handleUploadResult(result);
        }

        /**
         * Only the first map is sent; an empty or null argument yields null.
         */
        protected Map<String,Object> uploadLocation(Map<String,Object>... params) {
            if(params != null && params.length != 0) {
                Map<String, Object> reqParams = params[0];
                logUploadParams(reqParams);
                return ApiClient.getInstance().sendRequest(reqParams);
            }
            return null;

        }

        protected void handleUploadResult(Map<String,Object> resultMap) {

            // STATUS 0 means success, 3 a network error, and any other value a server error; the
            // error toasts appear only in debug builds.
            int status  = (Integer)resultMap.get("STATUS");
            if(status == 0) {
                // PAI_DAN_ID_LIST is comma separated. Each non-empty id that is not found in the
                // stored id string is announced and appended with a ';' separator. Example: cache
                // ';7' and list '7,9' announce only 9, and the cache becomes ';7;9'.
                String paiDanIdList = (String) resultMap.get("PAI_DAN_ID_LIST");
                if (!TextUtils.isEmpty(paiDanIdList)) {
                    String[] paiDanIdArray = paiDanIdList.split(",");
                    if (null != paiDanIdArray && paiDanIdArray.length > 0) {
                        for (int i = 0; i < paiDanIdArray.length; i++) {
                            if (!TextUtils.isEmpty(paiDanIdArray[i])) {
                                String paiDanIdsCache = StorageManager.loadPaiDanIds();
                                if (!paiDanIdsCache.contains(paiDanIdArray[i])) {
                                    sendOrderPush(paiDanIdArray[i], "" + deliverUserId);
                                    StorageManager.savePaiDanIds(paiDanIdsCache + ";" + paiDanIdArray[i]);
                                }
                            }
                        }
                    }
                }
            } else if (status == 3) {
                if (AppConfig2.DEBUG) {
                    Toast.makeText(SendLocationService.this, "网络出错了", Toast.LENGTH_LONG).show();
                }
            } else {
                String errorMessage = (String) resultMap.get("STATUS_MESSAGE");
                if (AppConfig2.DEBUG) {
                    if (!AppUtils.isBlank(errorMessage)) {
                        Toast.makeText(SendLocationService.this, errorMessage, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SendLocationService.this, "服务器出错了", Toast.LENGTH_LONG).show();
                    }
                }
            }

        }
    }

    /**
     * Runs on the task's background thread. The casts match the boxed types processLocation puts
     * into the map: Integer, Double, Double and Long.
     */
    private void logUploadParams(Map<String, Object> reqParams) {
        Integer deliverUserId = (Integer) reqParams.get("DELIVER_USER_ID");
        Double latitude = (Double) reqParams.get("LATITUDE");
        Double longitude = (Double) reqParams.get("LONGITUDE");
        Long gpsTime = (Long) reqParams.get("GPS_TIME");
        logToFile("curDeviceTime = " + System.currentTimeMillis() + "; pid = " + Thread.currentThread().getId() + "; gpsTime = " + gpsTime + "; deliverId = " + deliverUserId + "; latitude = " + latitude + "; longitude = " + longitude + ";");
        Log.e("TAG", "curDeviceTime = " + System.currentTimeMillis() + "; pid = " + Thread.currentThread().getId() + "; gpsTime = " + gpsTime + "; deliverId = " + deliverUserId + "; latitude = " + latitude + "; longitude = " + longitude + ";");
    }

    /**
     * Off by default, which makes logToFile a no-op; the lifecycle and upload trace lines then go
     * only to Logcat.
     */
    private boolean fileLogEnabled = false;

    /**
     * When enabled and external storage is mounted, appends one line to example_location_log.txt
     * at the storage root. Write errors are logged and never thrown.
     */
    private void logToFile(String log) {
        if (fileLogEnabled) {
            final String onStartCommand = log + "\n";
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                Log.d("TestFile",
                        "SD card is not avaiable/writeable right now.");
            } else {
                try {
                    String fileName = getLogDirectory() + "/example_location_log.txt";
                    appendToFile(fileName, onStartCommand);
                } catch (Exception e) {
                    Log.e("TestFile", "Error on writeFilToSD.");
                    ErrorLogger.log(e);
                }
            }

        }
    }

    /**
     * Requires mounted external storage; logToFile checks this before calling.
     */
    public String getLogDirectory() {
        String state = Environment.getExternalStorageState();
        File sdCardDir = state.equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : null;
        return sdCardDir.toString();
    }

    /**
     * Opens the file in append mode on each call, so every line costs a separate open, write and
     * close. An IOException is logged and swallowed.
     */
    public static void appendToFile(String fileName, String content) {
        try {
            FileWriter fw = new FileWriter(fileName, true);
            fw.write(content);
            fw.close();
        } catch (IOException ioe) {
            ErrorLogger.log(ioe);
        }
    }


}
