package com.hyphenate.chatlinqu.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.hyphenate.chatlinqu.DemoHelper;
import com.hyphenate.chatlinqu.MessageNumHelper;
import com.hyphenate.easeui.domain.DefPreMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * Hosts the chat with one user. Started by ExHXLoginActivity with the chat setup "def_bean".
 */
public class ChatActivity extends FragmentActivity {

    /**
     * HX id of the user chatted with while this screen is open; the message notifier skips
     * notifications for that user.
     */
    public static String toChatUsername;

    private String hxId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefPreMessage preMessage = getIntent().getParcelableExtra(EaseChatFragment.ARG_DEF_BEAN);
        if (preMessage == null) {
            finish();
            return;
        }
        hxId = preMessage.getToHuanXinID();
        toChatUsername = hxId;
        Long orderId = preMessage.getOrderID();
        DemoHelper.getInstance().setChatingUser(hxId, orderId == null ? null : String.valueOf(orderId));
        if (orderId != null) {
            MessageNumHelper.getInstance().clearUnreadHXMsg(orderId);
        }
        setTitle(preMessage.getToName());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, EaseChatFragment.newInstance(preMessage))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a newer chat screen may already have taken over
        if (hxId != null && hxId.equals(toChatUsername)) {
            toChatUsername = null;
            DemoHelper.getInstance().setChatingUser(null, null);
        }
    }
}
