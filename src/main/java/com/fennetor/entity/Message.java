package com.fennetor.entity;

import java.io.Serializable;

/**
 * Messages compare by type and content only; time is ignored, so two messages sent at different
 * times are equal.
 */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 消息类型
     */
    private String type = "";
    /**
     * 消息内容
     */
    private String content = "";

    private long time;

    /**
     * The cast fails with ClassCastException on a non-Message argument and with
     * NullPointerException on null; hashCode is not overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        Message msg = (Message) o;
        // Throws if either type or content was set to null through a setter.
        return type.equals(msg.type) && content.equals(msg.content);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
