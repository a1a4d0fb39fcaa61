/*
 * Template for one synchronous protocol call. A subclass supplies the action type, turns the
 * params map into the request payload, and parses the reply payload back into a map. sendRequest
 * wraps the payload with device and session fields read from AppConfig, posts it as JSON, and
 * writes a STATUS code into the same params map it was given. That map is also what it returns
 * unless handleResponse returns another.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fennetor.protocol.CsMandatoryRequest;
import com.fennetor.protocol.CsMandatoryResponse;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsResponse;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

/**
 * 同步发送接口请求（在后台线程调用）。
 * 请求体与 BaseRequest 相同：CsRequest{mandatoryRequest, action, request} POST 到 http://host/cserver/protocol。
 * 结果写回 params：STATUS 0 成功，1 服务器返回失败，2 超时，3 网络错误；
 * 服务器的提示放在 STATUS_MESSAGE，返回内容交给子类的 handleResponse 解析。
 */
public abstract class BaseRequestSender {

    /**
     * Timeout in milliseconds handed to HttpPostUtils.post: 30 * 1000 = 30000, which is 30
     * seconds.
     */
    private static final int TIMEOUT = 30 * 1000;

    /**
     * Produces the string placed in CsRequest.request; it runs first in sendRequest, before any
     * network work.
     */
    abstract String buildRequestBody(Map<String, Object> params);

    /**
     * Receives the inner reply string and the map already holding STATUS, and possibly
     * STATUS_MESSAGE; whatever it returns becomes sendRequest's result.
     */
    abstract Map<String, Object> handleResponse(String response, Map<String, Object> params);

    /**
     * Read when building CsRequest and again by the debug log lines, so it is called more than
     * once per request.
     */
    abstract CsRequest.ActionType getActionType();

    public Map<String, Object> sendRequest(Map<String, Object> params) {
        Gson gson = new Gson();
        String requestData = buildRequestBody(params);

        CsMandatoryRequest csMandatoryRequest = new CsMandatoryRequest();
        csMandatoryRequest.setApp(AppConfig.getInstance().getAppType());
        csMandatoryRequest.setDeviceId(AppConfig.getInstance().getDeviceId());
        csMandatoryRequest.setAccessToken(AppConfig.getInstance().getAccessToken());
        csMandatoryRequest.setAppVersion(AppConfig.getInstance().getVersion());
        csMandatoryRequest.setDeviceName(AppConfig.getInstance().getDevice());
        csMandatoryRequest.setPlatform(AppConfig.getInstance().getPlatform());
        csMandatoryRequest.setProtocolVersion(48);
        csMandatoryRequest.setUserId(AppConfig.getInstance().getUserId());
        csMandatoryRequest.setLatitude(AppConfig.getInstance().getLatitude());
        csMandatoryRequest.setLongitude(AppConfig.getInstance().getLongitude());

        CsRequest csRequest = new CsRequest();
        csRequest.setMandatoryRequest(csMandatoryRequest);
        csRequest.setAction(getActionType());
        csRequest.setRequest(requestData);

        String url = "http://" + AppConfig.getInstance().getServerHost() + "/cserver/protocol";
        if (AppConfig2.DEBUG) {
            // only the payload is logged so the access token stays out of the log
            Log.v("linqu-debug", getActionType() + " 请求参数：" + requestData);
        }

        try {
            // The whole CsRequest, mandatory fields included, is serialised to JSON and sent as
            // UTF-8 bytes.
            byte[] body = gson.toJson(csRequest, CsRequest.class).getBytes("UTF-8");
            HttpResponse httpResponse = HttpPostUtils.post(body, url, TIMEOUT);
            // Any HTTP status other than 200 is reported as 3, the same code as an IOException,
            // and the body is neither read nor passed to handleResponse.
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                params.put("STATUS", 3);
                return params;
            }
            String content = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            CsResponse csResponse = gson.fromJson(content, CsResponse.class);
            CsMandatoryResponse mandatoryResponse = csResponse.getMandatoryResponse();
            // A missing mandatoryResponse counts as a server failure (1), and the message is
            // copied only when it is present and non-empty, so STATUS_MESSAGE can be absent even
            // on failure.
            if (mandatoryResponse != null && mandatoryResponse.getStatus() == CsMandatoryResponse.Status.SUCCESSFUL) {
                params.put("STATUS", 0);
            } else {
                params.put("STATUS", 1);
                if (mandatoryResponse != null && !TextUtils.isEmpty(mandatoryResponse.getMessage())) {
                    params.put("STATUS_MESSAGE", mandatoryResponse.getMessage());
                }
            }
            if (AppConfig2.DEBUG) {
                Log.v("linqu-debug", getActionType() + " 返回：" + csResponse.getResponse());
            }
            // Reached for both STATUS 0 and 1, so handleResponse also runs on replies the server
            // marked as failed.
            return handleResponse(csResponse.getResponse(), params);
        } catch (SocketTimeoutException | ConnectTimeoutException e) {
            ErrorLogger.log(e);
            params.put("STATUS", 2);
        } catch (IOException e) {
            ErrorLogger.log(e);
            params.put("STATUS", 3);
        }
        return params;
    }
}
