/*
 * Callback that CountdownManager's shared timer invokes about once per second for each live
 * registration.
 */
package unnamed;

/**
 * 倒计时回调
 *
 */
public interface CountdownCallback {
    void onTick();
}
