/*
 * Maps each CsOrderConsult to a ChatMessage in input order, wrapping the comment text in a
 * TextMessage.
 */
package unnamed;

import com.fennetor.protocol.CsOrderConsult;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评论转换为聊天消息，当前用户发的算作自己的消息
 */
public class ChatMessageConverter {

    public static ArrayList<ChatMessage> convert(List<CsOrderConsult> consults) {
        ArrayList<ChatMessage> messages = new ArrayList<>();
        // A null input yields an empty list rather than null.
        if (consults == null) {
            return messages;
        }
        for (CsOrderConsult consult : consults) {
            String userName = consult.getUserName();
            // Matches by user name, not by id; a null author name, or an unset current user, makes
            // the message OTHER.
            String sender = userName != null && userName.equals(ChatConstants.getUserName())
                    ? ChatConstants.SELF : ChatConstants.OTHER;
            long time = consult.getCreateTime() == null ? 0 : consult.getCreateTime();
            messages.add(new ChatMessage(new TextMessage(consult.getComment()), sender, userName, time));
        }
        return messages;
    }
}
