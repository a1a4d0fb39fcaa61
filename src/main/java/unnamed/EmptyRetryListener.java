/*
 * Callback that RefreshListController fires at most once, when its adapter is found empty.
 */
package unnamed;

/**
 * 空重试监听器
 *
 */
public interface EmptyRetryListener {
    void onEmptyRetry();

}
