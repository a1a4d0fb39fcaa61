/*
 * Holds one API call's version, request code, URL and response callback, all fixed at
 * construction, plus a JSON body that is attached later through setParams. clear drops the body
 * and callback references but keeps version, code and URL readable.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 一次接口请求：地址、请求码和请求体
 */
public class ApiRequest {
    private int version;
    private int requestCode;
    private String url;
    private ResponseCallback callback;
    private JSONObject params;

    public ApiRequest(int version, int requestCode, String url, ResponseCallback callback) {
        this.version = version;
        this.requestCode = requestCode;
        this.url = url;
        this.callback = callback;
    }

    public int getVersion() {
        return version;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getUrl() {
        return url;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void clear() {
        params = null;
        callback = null;
    }
}
