// Stand-in for the Hyphenate IM SDK's EMChatManager (com.hyphenate.chat). The IM server can't be
// had, so messages are routed in process: sendMessage stores a message in the conversation with
// the other party, and a message addressed to the signed-in user arrives as received (unread,
// listeners told on the main thread). A test or the run hands the courier a message from another
// user with EMMessage.createTxtSendMessage(text, courierHxId), setFrom(otherUser), sendMessage.
// Nothing answers on its own.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    /** Error code for a send attempted while nobody is signed in. */
    static final int USER_NOT_LOGIN = 201;

    private final EMClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Conversations live in memory for the signed-in user, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The conversation with the given user, or null when none exists. */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    public void sendMessage(EMMessage message) {
        sendMessage(message, null);
    }

    public void sendMessage(final EMMessage message, EMCallBack callback) {
        String me = client.getCurrentUser();
        if (me == null) {
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        if (me.equals(message.getTo()) && !me.equals(message.getFrom())) {
            message.unread = true;
            conversationWith(message.getFrom()).appendMessage(message);
            final List<EMMessageListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<EMMessageListener>(listeners);
            }
            // Listeners run on the main thread here; the SDK calls them on a background thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : copy) {
                        listener.onMessageReceived(new ArrayList<EMMessage>(Collections.singletonList(message)));
                    }
                }
            });
        } else {
            message.unread = false;
            conversationWith(message.getTo()).appendMessage(message);
        }
        // onSuccess runs on the calling thread before sendMessage returns; the SDK reports the
        // result later from its own thread.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    synchronized void clear() {
        conversations.clear();
    }

    private synchronized EMConversation conversationWith(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }
}
