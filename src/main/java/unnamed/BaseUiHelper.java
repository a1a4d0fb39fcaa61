/*
 * Gives a screen a set of UI shortcuts bound to one Context: starting activities, toasts and
 * setting text. It also provides a Handler that routes response messages to a ResponseHandler. A
 * message with what 0 carries the response text in obj and two ints in arg1 and arg2, which are
 * passed to preprocResponse. Any other what value goes to doError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.core.base.ConstantStore;
import com.framework.core.base.ResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseUiHelper {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private ResponseHandler responseHandler;

    /**
     * Created without a Looper, so it is bound to the thread that constructs the helper, and
     * messages are delivered on that thread.
     */
    protected Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // 正常响应
            if (msg.what == 0) {
                String responseStr = msg.obj.toString();
                // An empty response string is dropped, and neither preprocResponse nor doError is
                // called.
                if (!TextUtils.isEmpty(responseStr)) {
                    // Outside debug mode, an exception from preprocResponse is logged and
                    // swallowed. In debug mode the same call runs unguarded, and any exception
                    // propagates out of handleMessage.
                    if (!ConstantStore.getInstance().isDebugMode()) {
                        try {
                            responseHandler.preprocResponse(msg.arg1, msg.arg2, responseStr);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    } else {
                        responseHandler.preprocResponse(msg.arg1, msg.arg2, responseStr);
                    }
                }
            } else {
                // 异常响应
                responseHandler.doError(msg.what);
            }
        }
    };

    public BaseUiHelper(Context context, ResponseHandler handler) {
        this.context = context;
        this.responseHandler = handler;
    }


    /**
     * 启动Activity
     */
    public void startActivity(Class<?> targetClass,
                              boolean isFinished) {
        Intent intent = new Intent(context, targetClass);
        // REORDER_TO_FRONT brings an existing instance of the target in the task to the front
        // rather than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        context.startActivity(intent);
        // Finishing requires the context to be an Activity; any other Context fails the cast after
        // the new activity has already been started.
        if (isFinished) {
            ((Activity) context).finish();
        }
    }

    /**
     * 启动Activity
     */
    public void startActivityWithParam(Class<?> targetClass,
                                       String content, boolean isFinished) {
        Intent intent = new Intent(context, targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The started activity reads this value under the key string_param.
        intent.putExtra("string_param", content);

        context.startActivity(intent);
        if (isFinished) {
            ((Activity) context).finish();
        }
    }

    /**
     * 弹出Toast
     */
    public void showToast(String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_LONG).show();
    }

    /**
     * 弹出Toast
     */
    public void showToastById(int id) {
        Toast.makeText(context, id, Toast.LENGTH_LONG).show();
    }

    /**
     * 指定ID的TextView控件的文字
     */
    public void setTextById(int id, String value) {
        ((TextView) ((Activity) context).findViewById(id)).setText(value);
    }

    public void setTextColorAndText(View root, int viewId, String text,
                                        String color) {
        final TextView viewById = (TextView) root.findViewById(viewId);
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse, before the text is set.
        viewById.setTextColor(Color.parseColor(color));
        viewById.setText(text);
    }
}
