// Stand-in for the Hyphenate IM SDK's EMClient (com.hyphenate.chat). The AAR needs native
// libraries that can't load here and its IM server can't be had, so the client runs in process:
// login signs the given user in (any non-empty user name and password; the IM account service is
// a sign-in service with nothing to check against), logout signs out and drops the conversations,
// and the chat manager routes messages (see EMChatManager).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;

    private static final EMClient instance = new EMClient();

    private Context context;
    private EMOptions options;
    private String currentUser;
    private String currentUserNick;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.options = options;
    }

    /**
     * Calls back at once on the caller's thread; the Hyphenate SDK logs in asynchronously and
     * calls back later on a background thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.trim().length() == 0) {
            callback.onError(INVALID_USER_NAME, "invalid user name");
            return;
        }
        if (password == null || password.length() == 0) {
            callback.onError(INVALID_PASSWORD, "invalid password");
            return;
        }
        synchronized (this) {
            if (currentUser != null && !currentUser.equals(username)) {
                chatManager.clear();
            }
            currentUser = username;
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
            currentUserNick = null;
        }
        chatManager.clear();
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
