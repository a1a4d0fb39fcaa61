/*
 * Static holder for the signed-in user. setUserInfo has to run before ChatMessageConverter
 * compares comment authors with getUserName; otherwise every comment counts as OTHER.
 */
package unnamed;

/**
 * 订单评论（聊天）中的常量和当前用户
 */
public class ChatConstants {
    /** 自己发出的消息 */
    public static final String SELF = "self";
    /** 对方发出的消息 */
    public static final String OTHER = "other";

    private static String userName;
    private static String userId;

    public static void setUserInfo(String name, String id) {
        userName = name;
        userId = id;
    }

    static String getUserName() {
        return userName;
    }
}
