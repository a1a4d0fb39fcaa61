/*
 * Callbacks through which a message list reports a tap, a long press or a send of one ChatMessage.
 */
package unnamed;

/**
 * 消息的点击、长按和发送
 */
public interface ChatListener {

    void onMessageClick(ChatMessage message);

    void onMessageLongClick(ChatMessage message);

    void onMessageSent(ChatMessage message);
}
