/*
 * Base activity for Bluetooth screens that forwards adapter and device broadcasts to empty hook
 * methods for subclasses to override. The receiver is registered in onStart and unregistered in
 * onStop, so the hooks fire only while the screen is started. A Handler field sends each message
 * it receives to handlePrinterMessage, another empty hook.
 */
package com.fennetor.merchant.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fennetor.frame.ParentActivity;

import java.lang.ref.WeakReference;

import unnamed.ReceiverRegistry;

public class BluetoothActivity extends ParentActivity {

    /**
     * Public so other code can post messages that reach handlePrinterMessage on the thread that
     * built the activity.
     */
    public MessageHandler handler = new MessageHandler(this);

    /**
     * Each recognized action maps to exactly one hook; null intents, empty actions and unlisted
     * actions are ignored.
     */
    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                onDiscoveryStarted(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                onDiscoveryFinished(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                onBluetoothStateChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                onDeviceFound(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                onBondStateChanged(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                onPairingRequest(intent);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, and both go through the same registry with
        // the same receiver instance.
        ReceiverRegistry.register(receiver, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ReceiverRegistry.unregister(receiver, this);
    }

    /**
     * Each of these hooks does nothing here, so a subclass overrides only the events it needs.
     */
    public void onDiscoveryStarted(Intent intent){

    }

    public void onDiscoveryFinished(Intent intent){
        
    }

    public void onBluetoothStateChanged(Intent intent) {

    }

    public void onDeviceFound(Intent intent){
        
    }

    public void onBondStateChanged(Intent intent){
        
    }

    public void onPairingRequest(Intent intent){
        
    }

    /**
     * Called for every message the handler receives; it does nothing here.
     */
    public void handlePrinterMessage(Message msg) {

    }

    /**
     * An inner class, so handleMessage reaches handlePrinterMessage through the enclosing activity
     * instance.
     */
    class MessageHandler extends Handler {

        WeakReference<BluetoothActivity> activityRef;

        MessageHandler(BluetoothActivity activity) {
            activityRef = new WeakReference<BluetoothActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            handlePrinterMessage(msg);
        }
    }
}
