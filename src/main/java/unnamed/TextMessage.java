/*
 * Immutable text content of a chat message.
 */
package unnamed;

/**
 * 文本消息内容
 */
public class TextMessage {
    public final String text;

    public TextMessage(String text) {
        this.text = text;
    }
}
