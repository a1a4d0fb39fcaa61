/*
 * Lets the user switch Bluetooth scanning on or off, pick the 80 mm paper option, and bind a
 * printer. The device list starts with bonded devices and grows with devices found during
 * discovery. setupView wires the views, switches and PrinterConnector once the layout is inflated;
 * the BluetoothActivity callbacks then feed found devices into the DeviceAdapter and printer state
 * messages into the status labels. Choosing a row asks for confirmation, then bondDevice stores
 * the device in PrinterPrefs and connects. The switch listeners act only on real presses, so code
 * that sets the switches never restarts discovery or rewrites preferences.
 */
package com.fennetor.merchant.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.framework.core.view.annotation.event.OnItemClick;
import com.fennetor.merchant.R;

import java.util.ArrayList;
import java.util.Set;

import unnamed.StorageManager;
import unnamed.DeviceAdapter;
import unnamed.DialogUtils2;
import unnamed.BluetoothPrinter;
import unnamed.ErrorLogger;
import unnamed.PrinterConfig;
import unnamed.PrinterConnector;
import unnamed.PrinterPrefs;
import unnamed.ReceiverRegistry;

/**
 * Printer settings page: lists paired and discovered Bluetooth devices
 * and binds the selected one as the printer.
 */
public class PrintSettingActivity extends BluetoothActivity {
    /**
     * Views looked up in setupView; they are null until it runs.
     */
    TextView statusTextView;
    Switch bluetoothSwitch;
    Switch enable80Switch;
    TextView deviceNameTextView;
    ListView deviceListView;

    /**
     * Created once and reused if setupView runs again; discovery callbacks and onItemClick check
     * it for null because onDestroy clears it.
     */
    private DeviceAdapter deviceAdapter;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Stays null when the device has no Bluetooth adapter, because setupView returns before
     * creating it; onResume checks for that case.
     */
    private PrinterConnector printerConnector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_bltpair);
    }

    @Override
    protected void setupView() {
        showTitleBar("打印设置", true);
        statusTextView = (TextView) findViewById(R.id.tv_status_now);
        bluetoothSwitch = (Switch) findViewById(R.id.sw_open_bl);
        enable80Switch = (Switch) findViewById(R.id.sth_80_enable);
        deviceNameTextView = (TextView) findViewById(R.id.tv_device_name);
        deviceListView = (ListView) findViewById(R.id.lv_device_list);

        if (deviceAdapter == null) {
            deviceAdapter = new DeviceAdapter(getApplicationContext(), null);
        }
        deviceListView.setAdapter(deviceAdapter);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the page stops here, so no connector, switch listeners or bonded list
        // are set up, only the empty list adapter.
        if (bluetoothAdapter == null) {
            toaster.showToast("您的设备不支持蓝牙");
            return;
        }

        printerConnector = PrinterConnector.create(this, pageTag);

        // The 80 mm choice persists under the "enable80" key, which the listener below writes.
        boolean is80mm = StorageManager.loadBoolean("enable80");
        enable80Switch.setChecked(is80mm);

        ReceiverRegistry.requestEnableBluetooth(this, bluetoothAdapter);
        // Calling setChecked here does not start discovery, because the listener ignores changes
        // that are not presses.
        if (ReceiverRegistry.isBluetoothEnabled(getApplicationContext())) {
            bluetoothSwitch.setChecked(true);
        } else {
            bluetoothSwitch.setChecked(false);
        }

        bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is false when setChecked is called from code, as in
                // refreshConnectionState, handlePrinterMessage and bondDevice. So only a real tap
                // starts or stops discovery and saves the enabled flag.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {
                    ReceiverRegistry.startDiscovery(bluetoothAdapter);
                } else {
                    // Turning off also empties the found-device list and drops the printer link,
                    // so a later turn-on starts from a fresh scan.
                    ReceiverRegistry.stopDiscovery(bluetoothAdapter);
                    deviceAdapter.clear();
                    printerConnector.disconnect();
                }
                PrinterPrefs.saveEnabled(getApplicationContext(), isChecked);
            }
        });

        enable80Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    StorageManager.saveBoolean("enable80", isChecked);
                }
            }
        });

        // Bonded devices fill the list first; onDeviceFound then appends the discovered ones.
        showBondedDevices();
        refreshConnectionState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // printerConnector is null when setupView returned early, so resume then does nothing.
        // Otherwise it rebinds this page's tag on every resume and reconnects only when
        // ReceiverRegistry reports a connected printer.
        if (printerConnector != null) {
            printerConnector.bindPage(pageTag);
            if(ReceiverRegistry.isPrinterConnected()){
                printerConnector.connect();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery is stopped before the adapter references are dropped.
        ReceiverRegistry.stopDiscovery(bluetoothAdapter);
        deviceAdapter = null;
        bluetoothAdapter = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On OK the status is refreshed. On cancel the switch is reset and the page closes,
        // because it cannot work without Bluetooth.
        if (requestCode == ReceiverRegistry.REQUEST_ENABLE_BLUETOOTH && resultCode == RESULT_OK) {
            refreshConnectionState();
        } else if (requestCode == ReceiverRegistry.REQUEST_ENABLE_BLUETOOTH && resultCode == RESULT_CANCELED) {
            toaster.showToast("您已拒绝使用蓝牙");
            bluetoothSwitch.setChecked(false);
            finish();
        }
    }

    @Override
    public void handlePrinterMessage(Message msg) {
        super.handlePrinterMessage(msg);
        // A state change carries the connection state in arg1; a toast message carries its text
        // under "toast".
        switch (msg.what) {
            case BluetoothPrinter.MESSAGE_STATE_CHANGE:
                switch (msg.arg1) {
                    case BluetoothPrinter.STATE_CONNECTING:
                        setStatus("正在连接...", "");
                        break;
                    // Once a printer is connected the discovered list is cleared. Exceptions are
                    // logged so a failed UI update does not break message handling.
                    case BluetoothPrinter.STATE_CONNECTED:
                        try {
                            PrinterPrefs.saveEnabled(this, true);
                            bluetoothSwitch.setChecked(true);
                            setStatus("已连接", formatDeviceName(PrinterConfig.name));
                            deviceAdapter.clear();
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                        break;
                    // A lost or absent connection stores the printer as disabled.
                    case BluetoothPrinter.STATE_NONE:
                        PrinterPrefs.saveEnabled(this, false);
                        setStatus("无连接", "");
                        break;
                }
                break;
            case BluetoothPrinter.MESSAGE_TOAST:
                Bundle b = msg.getData();
                toaster.showToast(b.getString("toast"));
                break;
        }
    }

    /**
     * Discovery start and finish need no UI change on this page.
     */
    @Override
    public void onDiscoveryStarted(Intent intent) { }

    @Override
    public void onDiscoveryFinished(Intent intent) { }

    /**
     * Bluetooth being turned on or off elsewhere re-runs the status check.
     */
    @Override
    public void onBluetoothStateChanged(Intent intent) {
        refreshConnectionState();
    }

    @Override
    public void onDeviceFound(Intent intent) {
        // A device event without the EXTRA_DEVICE extra, or one arriving after onDestroy nulled
        // the adapter, is ignored.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (deviceAdapter != null && device != null) {
            deviceAdapter.addDevice(device);
        }
    }

    /**
     * Replaces the list contents with a copy of the bonded set; does nothing when there is no
     * Bluetooth adapter.
     */
    private void showBondedDevices() {
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if (pairedDevices != null) {
                deviceAdapter.setDevices(new ArrayList<BluetoothDevice>(pairedDevices));
            }
        }
    }

    /**
     * Status comes from the stored PrinterConfig fields, not from a live link. With Bluetooth on,
     * an empty address shows a not-connected status plus a hint toast, and any stored address
     * shows a connected status with the stored name. With Bluetooth off it shows not-connected.
     */
    private void refreshConnectionState() {
        if (ReceiverRegistry.isBluetoothEnabled(this)) {
            if (TextUtils.isEmpty(PrinterConfig.address)) {
                setStatus("未连接", "");
                toaster.showToast("点击后搜索蓝牙打印机");
            } else {
                bluetoothSwitch.setChecked(true);
                setStatus("已连接", formatDeviceName(PrinterConfig.name));
            }
        } else {
            setStatus("未连接", "");
        }
    }

    /**
     * Both labels are set together, so a status passed with an empty device name also clears the
     * name label.
     */
    private void setStatus(String status, String deviceName) {
        statusTextView.setText(status);
        deviceNameTextView.setText(deviceName);
    }

    /**
     * Null or empty names map to a fixed placeholder label, for example in the bind dialog title
     * for an unnamed device.
     */
    private String formatDeviceName(String name) {
        return TextUtils.isEmpty(name) ? "未知设备" : name;
    }

    @OnItemClick(R.id.lv_device_list)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is null after onDestroy, and getDevice may return null for a position;
        // either case ends the click quietly.
        if (deviceAdapter == null) {
            return;
        }
        final BluetoothDevice device = deviceAdapter.getDevice(position);
        if (device == null) {
            return;
        }

        // Binding happens only after the user confirms; cancelling just dismisses the dialog.
        DialogUtils2.showTwoButtonDialog(PrintSettingActivity.this,
                "绑定" + formatDeviceName(device.getName()) + "?",
                "点击确认绑定蓝牙设备",
                "确认", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bondDevice(device);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /** Saves the selected device's address/name and connects the print service. */
    private void bondDevice(BluetoothDevice device) {
        try {
            // Discovery is stopped and the current link dropped before the new address is saved,
            // so the connect call below starts from a clean state.
            ReceiverRegistry.stopDiscovery(bluetoothAdapter);
            printerConnector.disconnect();

            PrinterPrefs.saveAddress(getApplicationContext(), device.getAddress());
            PrinterPrefs.saveName(getApplicationContext(), device.getName());
            if (!PrinterConfig.hasAddress()) {
                PrinterPrefs.saveEnabled(getApplicationContext(), true);
            }

            // setChecked here skips the switch listener's work because it is not a press.
            bluetoothSwitch.setChecked(true);
            if (deviceAdapter != null) {
                deviceAdapter.setConnectedAddress(device.getAddress());
            }

            printerConnector.connect();
            setStatus("准备连接...", "");
        } catch (Exception e) {
            // On any failure the saved address and name are blanked, so no half-written binding
            // stays in PrinterPrefs.
            ErrorLogger.log(e);
            PrinterPrefs.saveAddress(getApplicationContext(), "");
            PrinterPrefs.saveName(getApplicationContext(), "");
            toaster.showToast("蓝牙绑定失败,请重试");
        }
    }
}
