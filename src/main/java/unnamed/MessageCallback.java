package unnamed;

import android.os.Message;

/**
 * 接收 Handler 消息
 */
public interface MessageCallback {

    /**
     * Called with each message the Handler receives.
     */
    void handle(Message msg);
}
