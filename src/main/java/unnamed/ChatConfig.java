/*
 * An immutable sender and display name, filled in through Builder, that turn each outgoing
 * TextMessage into a ChatMessage. Any Builder field left unset stays null in the built config.
 */
package unnamed;

/**
 * 发送消息的配置：发送方和显示的名字
 */
public class ChatConfig {
    private final String sender;
    private final String name;

    private ChatConfig(String sender, String name) {
        this.sender = sender;
        this.name = name;
    }

    public ChatMessage createMessage(TextMessage message) {
        // The timestamp is taken when the message is created, so messages made from one config
        // differ only in content and time.
        return new ChatMessage(message, sender, name, System.currentTimeMillis());
    }

    public static class Builder {
        private String sender;
        private String name;

        public Builder setSender(String sender) {
            this.sender = sender;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public ChatConfig build() {
            return new ChatConfig(sender, name);
        }
    }
}
