/*
 * Persists the bound printer's address, name and enabled flag in a private SharedPreferences file
 * and mirrors them into PrinterConfig. load() copies all three stored values into PrinterConfig,
 * and each save writes one value to disk and then to PrinterConfig, keeping the two in step.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 蓝牙打印机设置的保存；保存的同时更新 PrinterConfig
 */
public class PrinterPrefs {

    private static final String PREFS_NAME = "bluetooth_printer";
    private static final String KEY_ADDRESS = "printer_address";
    private static final String KEY_NAME = "printer_name";
    private static final String KEY_ENABLED = "printer_enabled";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 把保存的设置读入 PrinterConfig
     */
    public static void load(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Missing keys reset the fields to empty text and disabled, overwriting whatever
        // PrinterConfig held.
        PrinterConfig.address = prefs.getString(KEY_ADDRESS, "");
        PrinterConfig.name = prefs.getString(KEY_NAME, "");
        PrinterConfig.enabled = prefs.getBoolean(KEY_ENABLED, false);
    }

    public static void saveAddress(Context context, String address) {
        // commit() writes synchronously on the calling thread, so the value is on disk before
        // PrinterConfig changes; its boolean result is not checked.
        getPrefs(context).edit().putString(KEY_ADDRESS, address).commit();
        PrinterConfig.address = address;
    }

    public static void saveName(Context context, String name) {
        getPrefs(context).edit().putString(KEY_NAME, name).commit();
        PrinterConfig.name = name;
    }

    public static void saveEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_ENABLED, enabled).commit();
        PrinterConfig.enabled = enabled;
    }
}
