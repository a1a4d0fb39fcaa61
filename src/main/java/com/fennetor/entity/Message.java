/*
 * Serializable message holding a type, text content and a time. Two messages count as equal when
 * their type and content match, whatever their times.
 */
package com.fennetor.entity;

import java.io.Serializable;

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

    /**
     * Not part of equals or hashCode: two messages with the same type and content but times 100
     * and 200 are equal and hash alike.
     */
    private long time;

    /**
     * A non-Message argument or null is never equal; hashCode is overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Message)) {
            return false;
        }
        Message msg = (Message) o;
        return type.equals(msg.type) && content.equals(msg.content);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * hash(type) + hash(content), with a null field counted as
        // 0.
        int result = type != null ? type.hashCode() : 0;
        return 31 * result + (content != null ? content.hashCode() : 0);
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
