/*
 * Lets callers register a ResponseListener, with or without a Bundle of arguments, and clear
 * registrations.
 */
package unnamed;

import android.os.Bundle;

/**
 * 可注册结果监听的数据源
 */
public interface EventSource {

    void register(ResponseListener listener);

    void registerWithArgs(ResponseListener listener, Bundle args);

    void clear();
}
