/*
 * Listener for API calls with three outcomes, each receiving the request code and an extra data
 * object, the first two also an ApiResponse.
 */
package unnamed;

/**
 * 接口请求结果的监听
 */
public interface ResponseListener {

    void onResponse(int requestCode, ApiResponse response, Object data);

    void onServerError(int requestCode, ApiResponse response, Object data);

    void onRequestFailed(int requestCode, Object data);
}
