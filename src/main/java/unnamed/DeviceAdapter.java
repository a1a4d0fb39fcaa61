/*
 * Backs a list of Bluetooth devices, showing each one's name and address, plus a marker when it
 * matches the saved printer address or is already bonded. The constructor loads printer
 * preferences so that PrinterConfig.address supplies the first highlighted address, and
 * setConnectedAddress replaces it later. Devices arrive either as a whole list or one at a time
 * from discovery, and duplicates by address are dropped. Each change calls notifyDataSetChanged so
 * the list redraws.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 蓝牙设备列表：名称和地址，已绑定的打印机标出
 */
public class DeviceAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BluetoothDevice> devices;
    private String connectedAddress;

    public DeviceAdapter(Context context, ArrayList<BluetoothDevice> devices) {
        this.context = context;
        this.devices = devices != null ? devices : new ArrayList<BluetoothDevice>();
        // The load must run before PrinterConfig.address is read. That address is read once here
        // and not tracked afterwards.
        PrinterPrefs.load(context);
        this.connectedAddress = PrinterConfig.address;
    }

    public void setDevices(ArrayList<BluetoothDevice> devices) {
        // Stores the caller's list reference without copying it, so later addDevice and clear
        // calls change that same list.
        this.devices = devices;
        notifyDataSetChanged();
    }

    /**
     * 搜索到的设备追加到列表，同一地址只列一次
     */
    public void addDevice(BluetoothDevice device) {
        // A linear scan by MAC address, so a device reported twice during discovery is listed
        // once, and a duplicate causes no redraw.
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        notifyDataSetChanged();
    }

    public void clear() {
        devices.clear();
        notifyDataSetChanged();
    }

    public BluetoothDevice getDevice(int position) {
        // An out-of-range position returns null instead of throwing, and getItem inherits this.
        return (position >= 0 && position < devices.size()) ? devices.get(position) : null;
    }

    public void setConnectedAddress(String address) {
        this.connectedAddress = address;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the recycled row when there is one, otherwise inflates the two-line system
            // layout. text1 gets the name and text2 gets the address plus state.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BluetoothDevice device = devices.get(position);
        String name = device.getName();
        String state = "";
        // The saved printer match is checked before bonding, so a bonded saved printer shows only
        // 已绑定. A device that matches neither gets an empty suffix.
        if (device.getAddress().equals(connectedAddress)) {
            state = "  已绑定";
        } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            state = "  已配对";
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(name) ? "未知设备" : name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress() + state);
        return convertView;
    }
}
