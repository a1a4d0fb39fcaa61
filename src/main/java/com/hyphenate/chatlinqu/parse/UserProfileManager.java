package com.hyphenate.chatlinqu.parse;

import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatlinqu.DemoApplication;
import com.welrotra.datatype.DeliverUser;

import unnamed.AppUtils;

/**
 * Profile of the signed-in chat user, taken from the courier's account.
 */
public class UserProfileManager {

    private static final String TAG = "UserProfileManager";

    /**
     * Reads the courier's name in the background, keeps it as the chat nickname and sends it as the
     * push nickname.
     */
    public void asyncGetCurrentUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeliverUser user = AppUtils.getSession().getUser();
                if (user == null || user.getName() == null) {
                    return;
                }
                DemoApplication.currentUserNick = "小递哥" + user.getName();
                if (!EMClient.getInstance().pushManager().updatePushNickname(DemoApplication.currentUserNick)) {
                    Log.e(TAG, "update current user nick fail");
                }
            }
        }).start();
    }
}
