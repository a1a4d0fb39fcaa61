/*
 * A process-wide singleton holds one RFCOMM socket and its output stream to a Bluetooth printer.
 * connect opens the socket on a background thread for a page that picked a device. write and
 * writeList instead connect on demand, on the calling thread, to the address PrinterPrefs loads
 * into PrinterConfig. Opening, writing and closing all run under the instance lock, and every
 * state change or failure is pushed to whichever Handler was registered last.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 蓝牙打印机：通过 RFCOMM（SPP）socket 把 ESC/POS 或标签指令写给打印机。
 * 状态和提示通过 handler 发给页面：what 1 的 arg1 为状态（0 无连接，2 正在连接，3 已连接），
 * what 5 的 "toast" 为提示文字。
 */
public class BluetoothPrinter {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_TOAST = 5;
    public static final String TOAST = "toast";

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Created lazily under the class lock in getInstance, and built with the application context
     * rather than the caller's page context.
     */
    private static BluetoothPrinter instance = null;

    private final Context context;
    /**
     * volatile because setHandler and getInstance can replace it while a connect thread is
     * reporting through setState or sendToast.
     */
    private volatile Handler handler;
    /**
     * volatile so that getState, called from any thread, sees the latest value written by
     * setState.
     */
    private volatile int state = STATE_NONE;
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private String connectedAddress;

    private BluetoothPrinter(Context context) {
        this.context = context;
    }

    /**
     * handler 为 null 时保留原来的页面 handler（打印服务传 null）
     */
    public static synchronized BluetoothPrinter getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new BluetoothPrinter(context.getApplicationContext());
        }
        if (handler != null) {
            instance.handler = handler;
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getState() {
        return state;
    }

    /**
     * 在后台线程连接，结果通过 handler 通知页面
     */
    public void connect(final String address) {
        // Starts a new thread on every call; connectNow's lock serialises overlapping attempts,
        // and a repeat call for the address already connected only re-sends STATE_CONNECTED.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectNow(address);
            }
        }, "BluetoothPrinterConnect").start();
    }

    /**
     * 断开打印机
     */
    public synchronized void stop() {
        close();
        setState(STATE_NONE);
    }

    /**
     * 写一条指令；未连接时先连接保存的打印机
     */
    public synchronized void write(byte[] bytes) {
        if (!ensureConnected()) {
            return;
        }
        try {
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            writeFailed(e);
        }
    }

    /**
     * 一次写完整张小票
     */
    public synchronized void writeList(ArrayList<byte[]> bytesList) {
        if (!ensureConnected()) {
            return;
        }
        try {
            // Null entries are skipped, and every piece is written before a single flush; if a
            // write fails partway, the earlier pieces have already been written.
            for (byte[] bytes : bytesList) {
                if (bytes != null) {
                    outputStream.write(bytes);
                }
            }
            outputStream.flush();
        } catch (IOException e) {
            writeFailed(e);
        }
    }

    private boolean ensureConnected() {
        // Fast path: an open stream is reused whatever address it belongs to. Only when
        // disconnected is the saved address reloaded from preferences.
        if (state == STATE_CONNECTED && outputStream != null) {
            return true;
        }
        PrinterPrefs.load(context);
        if (!PrinterConfig.hasAddress()) {
            sendToast("未绑定蓝牙打印机");
            return false;
        }
        // Connects synchronously on the caller's thread, so a write issued while disconnected
        // blocks until the socket connects or fails.
        return connectNow(PrinterConfig.address);
    }

    private synchronized boolean connectNow(String address) {
        // 已连着同一台打印机时只通知页面
        if (state == STATE_CONNECTED && outputStream != null && address.equals(connectedAddress)) {
            setState(STATE_CONNECTED);
            return true;
        }
        // Any previous socket is closed first, so at most one connection is held, and listeners
        // see CONNECTING before the blocking connect starts.
        close();
        setState(STATE_CONNECTING);
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // 搜索会拖慢连接
            adapter.cancelDiscovery();
            BluetoothDevice device = adapter.getRemoteDevice(address);
            // socket.connect blocks until the link is up or throws; the stream and address are
            // recorded only after it succeeds.
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            outputStream = socket.getOutputStream();
            connectedAddress = address;
            setState(STATE_CONNECTED);
            return true;
        } catch (Exception e) {
            ErrorLogger.log(e);
            close();
            sendToast("无法连接蓝牙打印机");
            setState(STATE_NONE);
            return false;
        }
    }

    private void writeFailed(IOException e) {
        ErrorLogger.log(e);
        close();
        sendToast("打印失败，打印机连接已断开");
        setState(STATE_NONE);
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }
        // The fields are cleared even if socket.close threw, so later ensureConnected checks see
        // no stream and reconnect.
        socket = null;
        outputStream = null;
        connectedAddress = null;
    }

    private void setState(int state) {
        this.state = state;
        // Reads the volatile handler once, so a concurrent setHandler(null) between the check and
        // the send cannot lead to a call on null.
        Handler target = handler;
        if (target != null) {
            // arg1 carries the new state and arg2 is always -1.
            target.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }

    private void sendToast(String text) {
        Handler target = handler;
        if (target != null) {
            Message msg = target.obtainMessage(MESSAGE_TOAST);
            Bundle bundle = new Bundle();
            bundle.putString(TOAST, text);
            msg.setData(bundle);
            target.sendMessage(msg);
        }
    }
}
