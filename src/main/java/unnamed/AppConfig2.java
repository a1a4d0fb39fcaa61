/*
 * Static debug switches and per-server key tables, plus a reader that turns a saved custom
 * location into the pair used when fake location is on.
 */
package unnamed;

/**
 * 调试与构建配置
 */
public class AppConfig2 {

    /** 调试模式：打印请求日志、使用调试定位 */
    public static boolean DEBUG = false;

    /** 使用自定义定位（调试用），位置由 StorageManager.saveCustomLocation 保存 */
    public static boolean useFakeLocation = false;

    /** 各服务器对应的环信 appKey，下标为 KEY_CURRENT_SERVER_INDEX */
    public static String[] APP_KEYS = {"YOUR_HX_APP_KEY"};

    /** 各服务器对应的环信客服账号，下标为 KEY_CURRENT_SERVER_INDEX */
    public static String[] SERVICE_USER_NAMES = {"YOUR_HX_SERVICE_USER"};

    /**
     * 调试定位 {经度, 纬度}，调用处按此顺序读取
     */
    public static double[] getFakeLocation() {
        double[] latLng = StorageManager.loadCustomLocation();
        // Swaps the two stored elements into a new array; a missing saved location yields null.
        return latLng == null ? null : new double[]{latLng[1], latLng[0]};
    }
}
