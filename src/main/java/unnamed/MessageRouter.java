/*
 * Forwards named type-1 events to the Analytics singleton, choosing the call by payload type, and
 * reports page start and end for a key.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

/**
 * 消息路由器
 *
 */
public class MessageRouter {

    public static void route(Event data) {
        // Events of any other type, or with no name, are dropped before logging.
        if (data.getType() != 1 ||
                TextUtils.isEmpty(data.getName())) {
            return;
        }

        LogUtils.json(JsonUtils.toJson(data));
        // A String payload becomes a label and an ArrayMap becomes key-value attributes; anything
        // else, including null, sends the bare name.
        if (data.getPayload() instanceof String) {
            Analytics.getInstance().onEventWithLabel(data.getName(), (String) data.getPayload());
        } else if (data.getPayload() instanceof ArrayMap) {
            Analytics.getInstance().onEventWithMap(data.getName(), (ArrayMap<String, String>) data.getPayload());
        } else {
            Analytics.getInstance().onEvent(data.getName());
        }
    }

    public static void removeData(String key) {
        if (!TextUtils.isEmpty(key)) {
            // removeData reports a page start and removeGroup a page end; empty keys are ignored.
            Analytics.getInstance().onPageStart(key);
        }

    }

    public static void removeGroup(String key) {
        if (!TextUtils.isEmpty(key)) {
            Analytics.getInstance().onPageEnd(key);
        }
    }


}
