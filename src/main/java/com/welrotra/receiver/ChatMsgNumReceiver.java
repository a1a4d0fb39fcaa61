/*
 * Posts a ChatMsgNumEvent on the default EventBus for every broadcast it receives. It then removes
 * the stored message for an order when the broadcast reports a count of zero.
 */
package com.welrotra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import unnamed.StorageManager;
import unnamed.ValueHolders;

public class ChatMsgNumReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context arg0, Intent intent) {
        ValueHolders.ChatMsgNumEvent chatNumEvent = new ValueHolders.ChatMsgNumEvent();
        EventBus.getDefault().post(chatNumEvent);

        // A missing "num" extra reads as -1, so only an explicit 0 clears storage, and an empty or
        // missing orderId is skipped.
        if(intent.getIntExtra("num",-1) == 0){
            String orderID = intent.getStringExtra("orderId");
            if(!TextUtils.isEmpty(orderID)){
                StorageManager.removeEmMessage(orderID);
            }
        }
    }

}
