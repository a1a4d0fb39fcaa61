/*
 * Builds an anonymous ChatContract.Callback whose methods delegate to one ChatListActivity.
 * Presenter binding and the message list go to the activity, sending is never intercepted,
 * accepting an order reuses interceptBack, and the left action finishes the activity.
 */
package unnamed;

import com.fennetor.merchant.chatlist.ChatListActivity;

import java.util.List;

/**
 * 为 ChatListActivity 生成聊天视图的 Callback
 */
public class ChatListenerFactory {

    public static ChatContract.Callback create(final ChatListActivity activity) {
        return new ChatContract.Callback() {
            @Override
            public void bindPresenter(ChatContract.Presenter presenter) {
                activity.setPresenter(presenter);
            }

            @Override
            public List<ChatMessage> getMessages() {
                return activity.getMessages();
            }

            @Override
            public boolean interceptSend() {
                return false;
            }

            @Override
            public void onAcceptOrder() {
                // interceptBack 弹出抢单确认
                activity.interceptBack();
            }

            @Override
            public void onLeftAction() {
                activity.finish();
            }
        };
    }
}
