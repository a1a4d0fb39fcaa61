// Stand-in for the Hyphenate IM SDK's EMMessage (com.hyphenate.chat): one chat message with
// sender, receiver, body and extension attributes. Parcelable, so it can ride in an intent.
package com.hyphenate.chat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMMessage implements Parcelable {
    public enum Type {
        /**
         * Only text and image messages exist in this stub, while the SDK's Type also has voice,
         * video, location, file and command kinds.
         */
        TXT, IMAGE
    }

    private Type type;
    private String msgId;
    private String from;
    private String to;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    boolean unread;

    private EMMessage(Type type) {
        this.type = type;
        this.msgId = String.valueOf(System.nanoTime());
    }

    /** A message shown as received by the signed-in user; the sender is left empty. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = "";
        message.to = nonNull(EMClient.getInstance().getCurrentUser());
        message.unread = true;
        return message;
    }

    /** A text message from the signed-in user to the given user. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT);
        message.from = nonNull(EMClient.getInstance().getCurrentUser());
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** An image message from the signed-in user to the given user. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        EMMessage message = new EMMessage(Type.IMAGE);
        message.from = nonNull(EMClient.getInstance().getCurrentUser());
        message.to = username;
        message.body = new EMImageMessageBody(filePath, sendOriginalImage);
        return message;
    }

    public Type getType() {
        return type;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return String.valueOf(value);
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                // falls through to the exception below
            }
        }
        throw new HyphenateException("attribute " + key + " not found");
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                // falls through to the exception below
            }
        }
        throw new HyphenateException("attribute " + key + " not found");
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage()
                : body instanceof EMImageMessageBody ? ((EMImageMessageBody) body).getLocalUrl() : null);
        dest.writeInt(unread ? 1 : 0);
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                extras.putInt(entry.getKey(), (Integer) entry.getValue());
            } else {
                extras.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        dest.writeBundle(extras);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage(Type.valueOf(in.readString()));
            message.msgId = in.readString();
            message.from = in.readString();
            message.to = in.readString();
            String content = in.readString();
            if (content != null) {
                message.body = message.type == Type.IMAGE
                        ? new EMImageMessageBody(content, false) : new EMTextMessageBody(content);
            }
            message.unread = in.readInt() != 0;
            Bundle extras = in.readBundle(EMMessage.class.getClassLoader());
            if (extras != null) {
                for (String key : extras.keySet()) {
                    message.attributes.put(key, extras.get(key));
                }
            }
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
