/*
 * Fetches startup configuration and caches it for the rest of the app. fetchConfig runs in the
 * background. It sends type 0x02 and the deliverer id when logged in. If the app version differs
 * from the stored VERSION_CODE it also sends that version and sets versionChanged. applyConfig
 * runs on the UI thread. On STATUS 0 it writes update data, tips, user, phone, cities, vehicles,
 * GPS interval, token, text flags, order types, option lists and splash data. The callback gets
 * what 1155 after every result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.EmptyUtils;
import com.welrotra.datatype.DeliverUser;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.HashMap;
import java.util.Map;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class SyncConfigTask extends AsyncTask {

    /**
     * Used only to reach SharedPreferences when the response carries an access token.
     */
    private Activity activity;
    private MessageCallback callback;
    /**
     * Set by fetchConfig on the worker thread and read in applyConfig; AsyncTask runs
     * doInBackground before onPostExecute, and each instance executes only once.
     */
    private boolean versionChanged = false;

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchConfig(java.util.Arrays.copyOf(params, params.length, Void[].class));
    }

    @Override
    protected void onPostExecute(Object o) {
        applyConfig((Map<String, Object>) o);
    }

    public SyncConfigTask() {

    }

    public SyncConfigTask(Activity activity) {
        this.activity = activity;
    }

    public SyncConfigTask(Activity activity, MessageCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    protected void applyConfig(Map<String, Object> message) {
        Integer status = (Integer) message.get("STATUS");
        if (status == 0) {
            String latestVersion = (String) message.get("PARA_LATEST_APP_VERSION");
            String updateInfo = (String) message.get("PARA_UPDATE_INFO");
            Boolean isForceUpdate = (Boolean) message.get("PARA_IS_FORCE_UPDATE");
            String updateAppUrl = (String) message.get("PARA_UPDATE_APP_URL");
            Integer updateAppType = (Integer) message.get("PARA_UPDATE_APP_TYPE");
            String url = (String) message.get("PARA_RETURN_HOMETOWN_URL");
            // Some keys are overwritten with "" when the response lacks them: the hometown URL,
            // the address tip and keys, and the option lists. Missing values therefore clear
            // earlier ones there. Other keys, such as the version, update info and force flag,
            // keep their old values.
            if (!TextUtils.isEmpty(url)) {
                StorageManager.saveString("KEY_RETURN_HOMETOWN_URL", url);
            } else {
                StorageManager.saveString("KEY_RETURN_HOMETOWN_URL", "");
            }

            // 设置版本信息
            if (!TextUtils.isEmpty(latestVersion)) {
                StorageManager.saveString("KEY_LATEST_APP_VERSION", latestVersion);
            }
            if (!TextUtils.isEmpty(updateInfo)) {
                StorageManager.saveString("KEY_UPDATE_INFO", updateInfo);
            }
            if (isForceUpdate != null) {
                StorageManager.saveBoolean("KEY_IS_FORCE_UPDATE", isForceUpdate);
            }
            if (!TextUtils.isEmpty(updateAppUrl)) {
                StorageManager.saveString("KEY_UPDATE_APP_URL", updateAppUrl);
            }

            if (updateAppType != null) {
                StorageManager.saveInt("KEY_UPDATE_APP_TYPE", updateAppType);
            }

            // 设置拒绝拍单提示语
            String rejectPaiDanTip = (String) message.get("PARA_REJECT_PAI_DAN_ORDER_TIP");
            if (!TextUtils.isEmpty(rejectPaiDanTip)) {
                StorageManager.saveString("KEY_REJECT_PAI_DAN_ORDER_TIP", rejectPaiDanTip);
            }

            // A returned user replaces the session user and the stored copy.
            DeliverUser user = (DeliverUser) message.get("DELIVER_USER");
            if (user != null) {
                AppUtils.getSession().setUser(user);
                StorageManager.saveDeliverUser();
            }

            String phone = (String) message.get("DELIVER_PHONE");
            if (phone != null) {
                StorageManager.saveString("PHONE", phone);
            }

            // 开通城市
            Object city = message.get("CITYS");
            if (city != null) {
                StorageManager.saveString("CITY_LIST", JsonUtils.toJson(city));
            }

            // 车辆类型
            String vehicleList = (String) message.get("PARA_VEHICLE_LIST");
            if (vehicleList != null) {
                StorageManager.saveString("KEY_VEHICLE_LIST", vehicleList);
            }
            Log.e("TAG", "vehicleList = " + vehicleList);

            // AppManager.getGpsInterval reads this key and falls back to 60000 when it is absent.
            Integer interval = (Integer) message.get("GPS_INTERVAL");
            if (interval != null) {
                StorageManager.saveInt("GPS_INTERVAL", interval);
            }
            /**
             * 得到返回的access_token
             */
            String accessToken = (String) message.get("ACCESS_TOKEN");
            // The token is stored in the same four places as in LoginTask.
            if (accessToken != null) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("base_sp", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putString("accessToken", accessToken);
                editor1.commit();
                StorageManager.saveString("ACCESS_TOKEN", accessToken);
                StorageManager.saveAccessToken(accessToken);
                AppConfig.getInstance().setAccessToken(accessToken);
            } else {
                Log.e("StartupTask", "accessToken is null -------------------->");
            }
            // The new version is saved only after a successful response, so a failed sync sends
            // VERSION_CODE again next time.
            if (versionChanged) {
                String newVersion = AppConfig.getInstance().getVersion();
                StorageManager.saveString("VERSION_CODE", newVersion);
            }
            String s = (String) message.get("TEXT");
            if (s != null && s.length() > 0) {
                // TEXT is a list of "key:value" pairs, e.g. "hx_d_c:abc,INSURANCE:1". A pair with
                // no value is read as an empty value.
                String[] datas = s.split(",");
                for (String data : datas) {
                    // Keys are trimmed but values are not, and only the first two colon parts are
                    // read: "hx_d_c:a:b" saves "a". INSURANCE matches in any case, while the hx
                    // keys must match exactly.
                    String[] d = data.split(":");
                    String key = d[0];
                    String val = d.length > 1 ? d[1] : "";
                    if ("hx_d_cs".equals(key.trim())) {
                        StorageManager.saveString("hx_d_cs", val);
                    } else if ("hx_d_c".equals(key.trim())) {
                        StorageManager.saveString("hx_d_c", val);
                    } else if ("INSURANCE".equalsIgnoreCase(key.trim())) {
                        StorageManager.saveString("INSURANCE", val);
                    }
                }
            }
            // 订单类型
            String orderTypesString = (String) message.get("PARA_ORDER_TYPES_STRING");
            // LoadOrdersTask checks this key to decide whether to send an order-type filter.
            if (!TextUtils.isEmpty(orderTypesString)) {
                StorageManager.saveString("KEY_ORDER_TYPES_STRING", orderTypesString);
            }

            // 咨询内容
            String consultTip = (String) message.get("PARA_CONSULT_TIP");
            if (!TextUtils.isEmpty(consultTip)) {
                StorageManager.saveString("KEY_CONSULT_TIP", consultTip);
            }
            // 货品地址列表提示
            String productAddressListTip = (String) message.get("PARA_PRODUCT_ADDRESS_LIST_TIP");
            if (!TextUtils.isEmpty(productAddressListTip)) {
                StorageManager.saveString("KEY_PRODUCT_ADDRESS_LIST_TIP", productAddressListTip);
            } else {
                StorageManager.saveString("KEY_PRODUCT_ADDRESS_LIST_TIP", "");
            }
            String addressKeys = (String) message.get("PARA_PRODUCT_ADDRESS_LIST_KEYS");
            if (!TextUtils.isEmpty(addressKeys)) {
                StorageManager.saveString("KEY_PRODUCT_ADDRESS_LIST_KEYS", addressKeys);
            } else {
                StorageManager.saveString("KEY_PRODUCT_ADDRESS_LIST_KEYS", "");
            }
            // 保存技能标签
            Object skills = message.get("PARA_SKILL_TAGS_OPS");
            // EmptyUtils.isEmpty treats null, empty strings and empty collections, arrays and maps
            // alike, so each of them clears the stored JSON.
            if (!EmptyUtils.isEmpty(skills)) {
                StorageManager.saveString("KEY_SKILL_TAGS_OPS", JsonUtils.toJson(skills));
            } else {
                StorageManager.saveString("KEY_SKILL_TAGS_OPS", "");
            }
            // 保存学历
            Object educations = message.get("PARA_EDUCATION_OPS");
            if (!EmptyUtils.isEmpty(educations)) {
                StorageManager.saveString("KEY_EDUCATION_OPS", JsonUtils.toJson(educations));
            } else {
                StorageManager.saveString("KEY_EDUCATION_OPS", "");
            }
            // 保存工作信息
            Object workYears = message.get("PARA_WORK_OPS");
            if (!EmptyUtils.isEmpty(workYears)) {
                StorageManager.saveString("KEY_WORK_OPS", JsonUtils.toJson(workYears));
            } else {
                StorageManager.saveString("KEY_WORK_OPS", "");
            }

            // 闪屏信息
            final Long startTime = (Long) message.get("START_TIME");
            final Long endTime = (Long) message.get("END_TIME");
            final Integer splashDuration = (Integer) message.get("SPLASH_DURATION");
            final String splashImageUrl = (String) message.get("SPLASH_IMAGE_URL");

            // Splash data is applied only when all four fields are present; with any one missing,
            // the stored splash settings stay untouched.
            if (!AppUtils.isBlank(splashImageUrl) && splashDuration != null && startTime != null && endTime != null) {
                // A new URL (compared ignoring case) is downloaded first, and all four splash
                // values are saved only in onLoadingComplete. A failed or cancelled download keeps
                // the previous splash. For the same URL, only the times and duration are updated.
                if (!splashImageUrl.equalsIgnoreCase(StorageManager.loadString("KEY_SPLASH_IMAGE_URL"))) {
                    // loadImage returns at once, so the callback at the end can fire before the
                    // splash values are saved.
                    ImageLoader.getInstance().loadImage(splashImageUrl, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1)
                            {

                            }

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								StorageManager.saveLong("KEY_START_TIME", startTime);
								StorageManager.saveLong("KEY_END_TIME", endTime);
								StorageManager.saveInt("KEY_SPLASH_DURATION", splashDuration);
								StorageManager.saveString("KEY_SPLASH_IMAGE_URL", splashImageUrl);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
					});
                } else {
                    StorageManager.saveLong("KEY_START_TIME", startTime);
                    StorageManager.saveLong("KEY_END_TIME", endTime);
                    StorageManager.saveInt("KEY_SPLASH_DURATION", splashDuration);
                }
            }
        }
        // The callback fires for failed statuses as well, so callers cannot tell success from
        // failure by this message alone.
        if (callback != null) {
            Message m = new Message();
            m.what = 1155;
            callback.handle(m);
        }
    }

    protected Map<String, Object> fetchConfig(Void... params) {
        Map<String, Object> message = null;
        String curVersion = StorageManager.loadString("VERSION_CODE");
        String newVersion = AppConfig.getInstance().getVersion();
        message = new HashMap<String, Object>();
        // A null app version sends no VERSION_CODE and leaves versionChanged false.
        if (newVersion != null && !newVersion.equals(curVersion)) {
            message.put("VERSION_CODE", newVersion);
            versionChanged = true;
        }
        if (AppUtils.getDeliverUser() != null)
            message.put("DELIVER_USER_ID", AppUtils.getDeliverUser().getId());
        message.put("TYPE", (byte) 0x02);
        // The request goes through the startup handler with the map built above; the result map is
        // passed unchanged to applyConfig.
        Map<String, Object> result = PasswordApi.getStartupHandler().sendRequest(message);
        return result;
    }
}
