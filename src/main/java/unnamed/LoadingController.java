/*
 * Pairs a SafeHandler, whose messages are forwarded to a MessageCallback, with a reference-counted
 * loading dialog for one Context. showLoading and hideLoading must be paired, because the dialog
 * stays up until the hides catch up with the shows. release clears the listener and context, after
 * which the dialog methods do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class LoadingController implements Handler.Callback {

    private SafeHandler handler;

    private Context context;

    private MessageCallback listener;
    private LoadingDialog loadingDialog;

    private long lastUpdate = 0L;
    private final long delayMillis = 500L;
    private int showCount = 0;

    public LoadingController(Context context, MessageCallback listener) {
        this.context = context;
        this.listener = listener;
        this.handler = new SafeHandler(this);
    }

    public void ensureHandler() {
        if (handler == null) {
            handler = new SafeHandler(this);
        }
    }

    public void release() {
        if (handler != null) {
            handler.cancel(null);
        }
        this.listener = null;
        this.context = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once release has cleared the listener, incoming messages are ignored.
        if (listener != null) {
            listener.handle(msg);
        }
        return false;
    }

    public Message createMessage(int what) {
        return createMessageWithArgs(what, 0, null);
    }

    /**
     * arg is stored in arg1, and arg2 stays 0.
     */
    public Message createMessageWithArgs(int what, int arg, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        message.arg1 = arg;
        return message;
    }

    public boolean sendMessage(int what) {
        if (handler != null) {
            return handler.sendMessage(createMessage(what));
        }
        return false;
    }

    /**
     * 显示等待框
     */
    public void showLoading(String message) {
        try {
            if (context != null) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                }
                // A count driven negative by extra hides is reset, so the next show counts from 1.
                // Example: show, show, hide leaves a count of 1 and the dialog visible; a second
                // hide reaches 0 and dismisses it.
                if (showCount < 0) {
                    showCount = 0;
                }
                showCount ++;
                // A call while the dialog is already showing only replaces the message text.
                loadingDialog.setMessage(message);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 隐藏等待框
     */
    public void hideLoading() {
        if (context != null) {
            showCount--;
            if (loadingDialog != null && loadingDialog.isShowing() && showCount <= 0) {
                showCount = 0;
                loadingDialog.dismiss();
            }
        }
    }

}
