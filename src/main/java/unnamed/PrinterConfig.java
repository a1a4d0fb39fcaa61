/*
 * In-memory copy of the bound Bluetooth printer's settings in static fields, empty and disabled
 * until PrinterPrefs.load or one of its saves fills them.
 */
package unnamed;

/**
 * 当前绑定的蓝牙打印机：地址、名称、是否启用（由 PrinterPrefs 读写）
 */
public class PrinterConfig {

    public static String address = "";

    public static String name = "";

    public static boolean enabled = false;

    public static boolean hasAddress() {
        // Null and empty text both mean no printer is bound.
        return address != null && address.length() > 0;
    }
}
