/*
 * Main-thread Handler that forwards messages to a weakly held Handler.Callback; once the callback
 * is garbage collected, messages are dropped silently. The caller must keep its own strong
 * reference to the callback for delivery to continue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用回调，页面销毁后消息不再分发
 */
public class SafeHandler extends Handler {
    private final WeakReference<Handler.Callback> callbackRef;

    public SafeHandler(Handler.Callback callback) {
        // Bound to the main looper whichever thread constructs it, so handleMessage always runs on
        // the main thread.
        super(Looper.getMainLooper());
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    /**
     * 移除 token 对应的回调和消息，token 为 null 时全部移除
     */
    public void cancel(Object token) {
        removeCallbacksAndMessages(token);
    }
}
