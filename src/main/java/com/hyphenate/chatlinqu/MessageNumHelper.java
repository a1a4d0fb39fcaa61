package com.hyphenate.chatlinqu;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotra.FenneTorApp;

/**
 * Per-order chat flags, kept in preferences: the number of unread chat messages, whether an
 * order has unread consult messages, and whether its reminder dialog has been shown.
 */
public class MessageNumHelper {

    private static final String PREF_NAME = "message_num";
    private static final String KEY_UNREAD_HX = "unread_hx_";
    private static final String KEY_HAVE_UNREAD = "have_unread_";
    private static final String KEY_SHOW_DIALOG = "show_dialog_";

    private static MessageNumHelper instance = null;

    private MessageNumHelper() {
    }

    public synchronized static MessageNumHelper getInstance() {
        if (instance == null) {
            instance = new MessageNumHelper();
        }
        return instance;
    }

    /**
     * Counts one more unread chat message for the order.
     */
    public synchronized void putUnreadHXMsg(Long orderId) {
        SharedPreferences preferences = getPreferences();
        int count = preferences.getInt(KEY_UNREAD_HX + orderId, 0);
        preferences.edit().putInt(KEY_UNREAD_HX + orderId, count + 1).apply();
    }

    public int getUnreadHXMsg(Long orderId) {
        return getPreferences().getInt(KEY_UNREAD_HX + orderId, 0);
    }

    /**
     * Sets the order's unread chat messages back to none, e.g. when its chat is opened.
     */
    public void clearUnreadHXMsg(Long orderId) {
        getPreferences().edit().remove(KEY_UNREAD_HX + orderId).apply();
    }

    public void putHaveUnreadMsg(Long orderId, boolean haveUnread) {
        getPreferences().edit().putBoolean(KEY_HAVE_UNREAD + orderId, haveUnread).apply();
    }

    public boolean isHaveUnreadMsg(Long orderId) {
        return getPreferences().getBoolean(KEY_HAVE_UNREAD + orderId, false);
    }

    public void putIsShowDialog(Long orderId, boolean shown) {
        getPreferences().edit().putBoolean(KEY_SHOW_DIALOG + orderId, shown).apply();
    }

    public boolean isShowDialog(Long orderId) {
        return getPreferences().getBoolean(KEY_SHOW_DIALOG + orderId, false);
    }

    private SharedPreferences getPreferences() {
        return FenneTorApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
