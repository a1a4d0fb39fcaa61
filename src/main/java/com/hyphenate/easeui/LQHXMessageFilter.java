/*
 * Static helpers over Hyphenate EMMessage objects that read string, int and JSON extension
 * attributes, logging any HyphenateException and returning a default instead. filterMessageList
 * uses the string reader to drop messages tagged with a different order id. The JSON reader pulls
 * the "weichat" attribute, and a shared Gson turns it into a WeiChat; the two evaluation helpers
 * build on that decode. getQuickMessage builds a local received text message tagged with
 * lq_message_type 1, which isCustomerQuickMessage recognises by reading that int back.
 */
package com.hyphenate.easeui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.WeiChat;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.ErrorLogger;

public class LQHXMessageFilter {
    private static Gson mGson = new Gson();
    public static final String LQ_ORDER_ID = "lq_orderId";
    public static final String LQ_HX_USER_ID = "lq_hxUserId";
    public static final String SYS_CUSTOMER_SERVICE_JSON = "weichat";
    public static final String LQ_PHONE_NUMBER = "lq_phoneNumber";
    public static final String LQ_NAME = "lq_name";
    public static final String LQ_PHOTO_URL = "lq_photoUrl";
    public static WeiChat mWeiChat;
    public static final String CHAT_TYPE_CLIENT_RESULT = "enquiry";
    public static final String CHAT_TYPE_SERVICE = "inviteEnquiry";

    public static final String LQ_MESSAGE_TYPE = "lq_message_type";
    public static final int MESSAGE_TYPE_QUICK = 1;

    /**
     * 过滤orderID
     */
    public static List<EMMessage> filterMessageList(List<EMMessage> messages, String orderID) {
        // An explicit Iterator lets messages be removed while walking the list without a
        // ConcurrentModificationException; the caller's list is changed in place and the same list
        // is returned.
        Iterator<EMMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            EMMessage message = iterator.next();
            String from = message.getFrom();
            String to = message.getTo();
            // A "support" substring in either the sender or the receiver id keeps the message
            // whatever its order id is.
            if (from.contains("support") || to.contains("support")) {
                //客服会话不过滤
            } else {
                String messageOrderID = getMessageString(message, LQ_ORDER_ID);
                // Removal needs both ids to be non-empty and different. With orderID "42", a
                // message tagged "17" is removed, while one tagged "42" or carrying no tag is
                // kept. An empty orderID keeps every message.
                if (!TextUtils.isEmpty(messageOrderID)
                        && !TextUtils.isEmpty(orderID)
                        && !messageOrderID.equals(orderID)) {
                    iterator.remove();
                }
            }
        }
        return messages;
    }

    public static String getMessageString(EMMessage message, String key) {
        // Stays "" when the attribute is missing or cannot be read, because the exception skips
        // the assignment.
        String result = "";
        try {
            result = message.getStringAttribute(key);

        } catch (HyphenateException e) {
            ErrorLogger.log(e);
        }
        return result;
    }

    public static int getMessageInt(EMMessage message, String key) {
        // Defaults to 0, which differs from MESSAGE_TYPE_QUICK (1), so a message without the
        // attribute never counts as a quick message.
        int result = 0;
        try {
            result = message.getIntAttribute(key);

        } catch (HyphenateException e) {
            ErrorLogger.log(e);
        }
        return result;
    }

    private static String getMessageJsonAttribute(EMMessage message, String key) {
        JSONObject jsonObject = null;
        try {
            jsonObject = message.getJSONObjectAttribute(key);
        } catch (HyphenateException e) {
            ErrorLogger.log(e);
        }
        // A missing attribute becomes "", which getWeiChatFromJson turns into null rather than
        // handing it to Gson.
        return jsonObject == null ? "" : jsonObject.toString();
    }

    private static WeiChat getWeiChatFromJson(String json) {
        return !TextUtils.isEmpty(json) ? mGson.fromJson(json, WeiChat.class) : null;

    }

    public static WeiChat getWeiChatFromMessage(EMMessage message) {
        return getWeiChatFromJson(getMessageJsonAttribute(message, SYS_CUSTOMER_SERVICE_JSON));
    }

    public static boolean isCustomerServiceEvaluation(EMMessage message) {
        WeiChat weiChat = getWeiChatFromMessage(message);
        return weiChat != null && CHAT_TYPE_SERVICE.equals(weiChat.getCtrlType());
    }

    /**
     * Returns an empty array when the message has no weichat attribute; otherwise it returns one
     * name per evaluation degree, in list order.
     */
    public static String[] getEvaluationStringArray(EMMessage message) {
        ArrayList<String> strings = new ArrayList<String>();
        WeiChat weiChat = getWeiChatFromMessage(message);
        if (null != weiChat) {
            for (WeiChat.CtrlArgsBean.EvaluationDegreeBean degreeBean : weiChat.getCtrlArgs().getEvaluationDegree()) {
                strings.add(degreeBean.getName());
            }
        }
        return strings.toArray(new String[strings.size()]);
    }

    public static String toJson(Object obj) {
        // Stays null when Gson throws, so callers get null instead of an exception.
        String result = null;
        try {
            result = mGson.toJson(obj);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return result;
    }

    public static EMMessage getQuickMessage(String toChatUsername) {
        //create a message for message list showing to user
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        // The passed string becomes the text shown in the message body.
        EMTextMessageBody body = new EMTextMessageBody(toChatUsername);
        //set message body
        message.addBody(body);
        message.setMsgId("" + System.currentTimeMillis());
        // Tags the message with type 1 so that isCustomerQuickMessage can pick it out later.
        message.setAttribute(LQ_MESSAGE_TYPE, MESSAGE_TYPE_QUICK);
        return message;
    }

    public static boolean isCustomerQuickMessage(EMMessage message) {
        return LQHXMessageFilter.getMessageInt(message, LQ_MESSAGE_TYPE) == LQHXMessageFilter.MESSAGE_TYPE_QUICK;
    }
}
