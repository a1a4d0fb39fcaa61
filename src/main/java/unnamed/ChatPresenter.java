/*
 * Passes each call straight through to the View. The constructor rejects a null view or host and
 * registers itself with the host, so the host holds the presenter from construction onward.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 把宿主的数据交给聊天视图
 */
public class ChatPresenter implements ChatContract.Presenter {
    private final ChatContract.View view;
    private final ChatContract.Host host;

    public ChatPresenter(ChatContract.View view, ChatContract.Host host) {
        this.view = Checks.checkNotNull(view);
        this.host = Checks.checkNotNull(host);
        host.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void addMessages(ArrayList<ChatMessage> messages) {
        view.onMessagesLoaded(messages);
    }

    @Override
    public boolean interceptMessage(ChatMessage message) {
        // Always false, so no message is intercepted.
        return false;
    }

    @Override
    public void sendMessage(ChatMessage message) {
        view.onMessageSent(message);
    }

    @Override
    public void onNewOrder() {
        view.onOrderAcceptEnabled();
    }
}
