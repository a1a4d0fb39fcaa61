/*
 * Immutable value for one chat row. content is typed Object so any message body can be carried,
 * and time is epoch milliseconds, which is 0 when the converter finds no create time.
 */
package unnamed;

/**
 * 聊天列表中的一条消息，content 为消息内容（如 TextMessage）
 */
public class ChatMessage {
    public final Object content;
    /** ChatConstants.SELF 或 ChatConstants.OTHER */
    public final String sender;
    public final String name;
    public final long time;

    public ChatMessage(Object content, String sender, String name, long time) {
        this.content = content;
        this.sender = sender;
        this.name = name;
        this.time = time;
    }
}
