/*
 * Callback for requests sent by RequestManager: success carries the JSON body, failure the HTTP
 * status or -1 and the original request.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 网络请求的回调
 */
public interface ResponseCallback {

    void onSuccess(int code, JSONObject message, Object requestTag);

    void onFailure(int code, int errCode, ApiRequest request);
}
