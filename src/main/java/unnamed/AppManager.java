/*
 * Holds process-wide state behind a lazily created singleton: the logged-in DeliverUser, the
 * Application, a Baidu LocationClient and an enabled flag. init must run before the other members
 * are used. It stores the Application, configures the global ImageLoader, reloads the user from
 * StorageManager and builds the LocationClient from the stored Application. Until then
 * getApplication and getLocationClient return null. The phone and GPS interval getters read
 * StorageManager on every call and cache nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.EmptyUtils;
import com.welrotra.datatype.DeliverUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * @brief 全局变量管理
 */
public class AppManager {

    private static AppManager instance = null;

    private DeliverUser deliverUser = null;

    private static Application application = null;
    private LocationClient locationClient = null;
    public String clientId = null;
    private boolean enabled = false;

    public static AppManager getInstance() {

        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * The static field is assigned first because the following steps read AppManager.application,
     * not the parameter.
     */
    public void init(Application application) {
        this.application = application;
        //初始化配置imageloader
        initImageLoader(AppManager.application);
        loadUser();
        locationClient = new LocationClient(AppManager.application);
    }

    /**
     * The memory cache keeps one size per image. The disk cache is capped at 50 * 1024 * 1024 =
     * 52,428,800 bytes and 200 files, and loading uses a pool of five threads at priority 3.
     */
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(5)
                .threadPriority(3)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(200)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void loadUser(){
        deliverUser = StorageManager.loadDeliverUser();
    }

    /**
     * Only the in-memory copy is dropped; storage is left as it is, so a later loadUser restores
     * the same user.
     */
    public void clearUser() {
        deliverUser = null;
    }

    public DeliverUser getUser() {

        return deliverUser;
    }

    /**
     * A null argument is ignored, so clearUser is the only way to empty the field.
     */
    public void setUser(DeliverUser user) {
        if (user != null) {
            deliverUser = user;
        }
    }
    public LocationClient getLocationClient() {
        return locationClient;
    }

    public Context getApplication() {
        return application;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * If test is false and nothing is stored under PHONE, a fixed fallback number is returned. If
     * test is true, an empty stored phone comes back as "", because getPhone never returns null.
     */
    public String getServicePhone(boolean test) {
        String phone = getPhone();
        if (!test && EmptyUtils.isEmpty(phone)) {
            phone = "02100000000";
        }
        return phone;
    }

    /**
     * A missing or empty stored value is normalized to "", so callers can skip null checks.
     */
    public String getPhone() {
        String phone = StorageManager.loadString("PHONE");
        if (EmptyUtils.isEmpty(phone)) {
            phone = "";
        }
        return phone;
    }

    /**
     * GPS_INTERVAL is the key SyncConfigTask writes from the server response; 60000 is used until
     * one has been saved.
     */
    public int getGpsInterval() {
        int interval = StorageManager.loadIntOrDefault("GPS_INTERVAL", 60000);
        return interval;
    }

}
