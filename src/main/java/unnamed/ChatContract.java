/*
 * Groups the four roles of the chat screen. The View shows messages, the Host owns the message
 * list and paging, the Presenter relays between them, and the Callback carries view actions back
 * to the host. ChatPresenter registers itself through Host.setPresenter, and ChatListenerFactory
 * builds the Callback over ChatListActivity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的 MVP 约定
 */
public interface ChatContract {

    /**
     * 消息列表视图（CoreFragment）
     */
    interface View {
        void onMessageSent(ChatMessage message);

        void onMessagesLoaded(ArrayList<ChatMessage> messages);

        void setInputText(CharSequence content);

        void onOrderAcceptEnabled();
    }

    /**
     * 承载聊天视图的界面（ChatListActivity）
     */
    interface Host {
        void setPresenter(Presenter presenter);

        boolean interceptBack();

        List<ChatMessage> getMessages();

        boolean canLoadMore();

        boolean canRefresh();
    }

    interface Presenter {
        void start();

        void stop();

        void addMessages(ArrayList<ChatMessage> messages);

        boolean interceptMessage(ChatMessage message);

        void sendMessage(ChatMessage message);

        void onNewOrder();
    }

    /**
     * 视图上的操作交给宿主处理
     */
    interface Callback {
        void bindPresenter(Presenter presenter);

        List<ChatMessage> getMessages();

        boolean interceptSend();

        void onAcceptOrder();

        void onLeftAction();
    }
}
