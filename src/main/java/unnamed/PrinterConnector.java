/*
 * Links a BluetoothActivity to a BluetoothPrinter obtained through getInstance. create() loads
 * saved settings into PrinterConfig before construction, so connect() sees the stored address; the
 * printer sends its status to the activity's handler, and bindPage sets that handler on the
 * printer again when the page returns. pageTag only labels log lines.
 */
package unnamed;

import android.util.Log;

import com.fennetor.merchant.activity.BluetoothActivity;

/**
 * 打印设置页面与蓝牙打印机之间的连接：打印机的状态消息发到当前页面的 handler
 */
public class PrinterConnector {

    private static final String TAG = "PrinterConnector";

    private final BluetoothActivity activity;
    private final BluetoothPrinter printer;
    private String pageTag;

    private PrinterConnector(BluetoothActivity activity, String pageTag) {
        this.activity = activity;
        this.pageTag = pageTag;
        this.printer = BluetoothPrinter.getInstance(activity.getApplicationContext(), activity.handler);
    }

    public static PrinterConnector create(BluetoothActivity activity, String pageTag) {
        PrinterPrefs.load(activity.getApplicationContext());
        return new PrinterConnector(activity, pageTag);
    }

    /**
     * 页面回到前台时重新接收打印机的状态消息
     */
    public void bindPage(String pageTag) {
        this.pageTag = pageTag;
        printer.setHandler(activity.handler);
    }

    /**
     * 连接保存的打印机地址
     */
    public void connect() {
        // Without a saved address it returns without calling the printer.
        if (!PrinterConfig.hasAddress()) {
            return;
        }
        Log.d(TAG, pageTag + " connect " + PrinterConfig.address);
        printer.connect(PrinterConfig.address);
    }

    public void disconnect() {
        Log.d(TAG, pageTag + " disconnect");
        printer.stop();
    }
}
