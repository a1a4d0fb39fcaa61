package com.hyphenate.chatlinqu;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatlinqu.parse.UserProfileManager;

/**
 * Chat state of the app: the current chat user name and the chat that is open on screen.
 */
public class DemoHelper {

    private static final String PREF_NAME = "hx_demo_helper";
    private static final String KEY_CURRENT_USER = "current_user";

    private static DemoHelper instance = null;

    private Context appContext;
    private String username;
    private UserProfileManager userProManager;
    /** HX id of the user whose chat is open, null when none. */
    private String chatingHxId;
    /** Order id of the open chat, null when none. */
    private String chatingOrderId;

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
        username = getPreferences().getString(KEY_CURRENT_USER, null);
    }

    /**
     * if ever logged in
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * set current username
     */
    public void setCurrentUserName(String username) {
        this.username = username;
        getPreferences().edit().putString(KEY_CURRENT_USER, username).apply();
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProManager == null) {
            userProManager = new UserProfileManager();
        }
        return userProManager;
    }

    /**
     * Marks which chat is on screen; pass nulls when it closes.
     */
    public void setChatingUser(String hxId, String orderId) {
        chatingHxId = hxId;
        chatingOrderId = orderId;
    }

    public String getChatingHxId() {
        return chatingHxId;
    }

    public String getChatingOrderId() {
        return chatingOrderId;
    }

    private SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
