package unnamed;

/**
 * 接口请求结果的监听
 */
public interface ResponseListener {

    void onResponse(int requestCode, ApiResponse response, Object data);

    void onError2(int requestCode, ApiResponse response, Object data);

    void onEvent2(int requestCode, Object data);
}
