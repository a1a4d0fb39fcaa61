/*
 * Static Bluetooth helpers for the printer settings flow: one receiver registration for discovery,
 * adapter state, found-device, bond and pairing broadcasts; asking the user to turn Bluetooth on;
 * restarting or stopping discovery; and a check before printing. Printer status here comes from
 * the saved PrinterConfig flags after reloading preferences, not from a live connection.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

/**
 * 蓝牙广播的注册和蓝牙、打印机状态的查询
 */
public class ReceiverRegistry {

    /** 请求打开蓝牙的 requestCode，PrintSettingActivity.onActivityResult 按它处理结果 */
    public static final int REQUEST_ENABLE_BLUETOOTH = 100;

    /**
     * 注册 BluetoothActivity 处理的蓝牙广播
     */
    public static void register(BroadcastReceiver receiver, Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // Each register must be paired with one unregister of the same receiver, since
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver, Context context) {
        context.unregisterReceiver(receiver);
    }

    /**
     * 蓝牙未打开时请求用户打开，结果回到 activity 的 onActivityResult(100, ...)
     */
    public static void requestEnableBluetooth(Activity activity, BluetoothAdapter adapter) {
        // Does nothing when Bluetooth is already on; adapter must not be null here.
        if (!adapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(intent, REQUEST_ENABLE_BLUETOOTH);
        }
    }

    /**
     * 蓝牙是否已打开
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device without Bluetooth yields a null manager or adapter and is reported as disabled.
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null && adapter.isEnabled();
    }

    public static void startDiscovery(BluetoothAdapter adapter) {
        // A running scan is cancelled first so that startDiscovery begins a fresh one.
        if (adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        adapter.startDiscovery();
    }

    public static void stopDiscovery(BluetoothAdapter adapter) {
        // Unlike startDiscovery, a null adapter is accepted.
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    /**
     * 上次是否连上了打印机（连上时保存启用，断开时保存不启用）
     */
    public static boolean isPrinterConnected() {
        // Reads saved flags only, so it can be true while the printer is switched off or out of
        // range.
        return PrinterConfig.enabled && PrinterConfig.hasAddress();
    }

    /**
     * 打印前检查：蓝牙已打开并且绑定了打印机，否则提示用户
     */
    public static boolean isPrinterAvailable(Context context) {
        // Reloads preferences first so saves made elsewhere are seen; Bluetooth is checked before
        // the printer, and only the first failing check shows a toast.
        PrinterPrefs.load(context);
        if (!isBluetoothEnabled(context)) {
            Toast.makeText(context, "请先打开蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isPrinterConnected()) {
            Toast.makeText(context, "请先在打印设置中连接蓝牙打印机", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
