/*
 * Adapts ChatListener to ChatListActivity. Only sending has an effect; the click and long-click
 * handlers are empty, so those gestures do nothing.
 */
package unnamed;

import com.fennetor.merchant.chatlist.ChatListActivity;

/**
 * 聊天视图的消息事件：发送的消息交给 ChatListActivity 提交（事件 0）
 */
public class ChatFragmentListener implements ChatListener {
    private final ChatListActivity activity;

    public ChatFragmentListener(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageClick(ChatMessage message) {
    }

    @Override
    public void onMessageLongClick(ChatMessage message) {
    }

    @Override
    public void onMessageSent(ChatMessage message) {
        activity.onEvent(0, message);
    }
}
