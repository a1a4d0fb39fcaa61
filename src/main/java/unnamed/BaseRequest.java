/*
 * Sends one protocol action to the server as a JSON envelope and reports the outcome to a single
 * registered ResponseListener. execute checks connectivity and cancels any held request.
 * requestDefault and sendRequest then wrap the serialized parameters in a CsRequest filled with
 * device and account fields from AppConfig, and set them on an ApiRequest that is built once and
 * reused. Replies arrive through onSuccess, which unwraps the CsResponse into an ApiResponse, or
 * through onFailure, which passes only an integer code; both end in dispatchResult. Subclasses
 * retarget the host by overriding requestDefault and intercept results by overriding
 * dispatchResult.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.AbstractActionResponse;
import com.fennetor.protocol.CsMandatoryRequest;
import com.fennetor.protocol.CsMandatoryResponse;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsResponse;

import org.json.JSONObject;

public class BaseRequest implements ResponseCallback, EventSource {
    /**
     * Created on first need by createNetworkError and reused for later network failures.
     */
    protected ApiResponse errorResult;
    protected ApiResponse result;
    protected JsonRequest<JSONObject> request;
    private LQRequestAction action;
    private ApiRequest task;
    private ResponseListener listener;
    /**
     * Passed back to the listener as the extra argument and stored on each ApiResponse; the
     * requestTag handed to onSuccess is not used instead.
     */
    private Object tag;

    public BaseRequest(LQRequestAction action) {
        this.action = action;
    }

    /**
     * rerturn result with mandatory wrapper
     *
     * @param code       请求返回的结果码
     * @param message    请求返回的消息体
     * @param requestTag 请求标志，可以传递额外的不同的参数
     */
    @Override
    public void onSuccess(int code, JSONObject message, Object requestTag) {
        // The result starts as a failure, so a parse error or a non-successful status still
        // dispatches an unsuccessful result.
        result = new ApiResponse(code, message, this.tag);
        result.setSuccess(false);

        try {

            Gson gson = new Gson();
            CsResponse csResponse = gson.fromJson(message.toString(), CsResponse.class);

            // fetch first layer mandatory response
            CsMandatoryResponse mandatoryResponse = csResponse.getMandatoryResponse();

            // parse the response payload
            if (mandatoryResponse.getStatus() == CsMandatoryResponse.Status.SUCCESSFUL) {
                // The payload is itself JSON text and is parsed a second time into the action's
                // own response class.
                Object response = gson.fromJson(csResponse.getResponse(), action.getResponseClass());
                result.setSuccess(true);
                result.setResult(response);
            } else if (!TextUtils.isEmpty(mandatoryResponse.getMessage())) {
                // For a non-successful status, a message in the envelope takes priority over error
                // details inside the payload.
                result.setMessage(mandatoryResponse.getMessage());
            } else if (!TextUtils.isEmpty(csResponse.getResponse())) {
                // parse the error details from the payload
                AbstractActionResponse abstractActionResponse =
                        (AbstractActionResponse) new Gson().fromJson(csResponse.getResponse(), action.getResponseClass());

                if (abstractActionResponse != null && !TextUtils.isEmpty(abstractActionResponse.getErrorMessage())) {
                    result.setMessage(abstractActionResponse.getErrorMessage());
                    result.setArg(abstractActionResponse.getErrorCode());
                }

            }

        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are caught here; the result is then dispatched still marked
            // unsuccessful.
            ErrorLogger.log(e);
        }

        if (AppConfig2.DEBUG) {
            Log.v("linqu-debug", "请求" + (result.isSuccess() ? "成功：" : "失败：") + code);
        }

        dispatchResult(result, tag);
    }

    @Override
    public void onFailure(int code, int errCode, ApiRequest request) {
        if (AppConfig2.DEBUG) {
            Log.v("linqu-debug", "请求错误：" + code);
        }
        // Passing an Integer routes this to listener.onRequestFailed with code and the stored tag;
        // errCode and request are not forwarded.
        dispatchResult(code, tag);
    }

    public void execute(Object requestParams) {
        // With no network nothing is sent, and the listener receives the shared network-error
        // response with null as its argument.
        if (!AppUtils.isNetworkAvailable()) {
            Log.v("linqu-debug", "无网络");
            dispatchResult(createNetworkError(), null);
        } else {
            // Any earlier request is cancelled before a new one is built, so only one request is
            // held at a time.
            onCancel();
            requestDefault(requestParams);
            // task is null only if requestDefault did not call sendRequest.
            if (null != task) {
                this.request = RequestManager.buildRequest(task);
            }
        }
    }

    @Override
    public void register(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void registerWithArgs(ResponseListener listener, Bundle args) {
        this.listener = listener;
    }

    @Override
    public void clear() {
        onCancel();
        if (null != task) {
            task.clear();
        }
        if (result != null) {
            result.clear();
            result = null;
        }
        // With the listener gone, any later dispatchResult delivers nothing.
        this.listener = null;
    }

    /**
     * Cancel the fetch data operation
     */
    protected void onCancel() {
        if (null != request) {
            request.cancel();
            request = null;
        }
    }

    protected void requestDefault(Object requestParams) {
        sendRequest(requestParams, "");
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    protected void sendRequest(Object requestParams, String serverHost) {
        // The task, and with it the URL, is built only on the first send; a different serverHost
        // passed later is ignored because the existing task is reused.
        if (null == task) {

            String host = AppConfig.getInstance().getServerHost();

            // An empty serverHost falls back to the host from AppConfig.
            String url = "http://" + (TextUtils.isEmpty(serverHost) ? host : serverHost) + "/cserver/protocol";

            task = new ApiRequest(action.getVersion(),
                    action.getCode(), url, this);
        }
        try {
            if (null != task) {

                Gson gson = new Gson();
                // The action's request class is used as the declared type for serialization.
                String requestData = gson.toJson(requestParams, action.getRequestClass());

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
                csRequest.setAction(action.getActionType());
                csRequest.setRequest(requestData);

                String content = gson.toJson(csRequest, CsRequest.class);

                if (AppConfig2.DEBUG) {
                    // only the payload is logged so the access token stays out of the log
                    Log.v("linqu-debug", "请求参数：" + requestData);
                }

                JSONObject requestParam = new JSONObject(content);
                task.setParams(requestParam);
            }
        } catch (Exception e) {
            // Any failure while building the envelope reaches the listener as a request failure,
            // through onFailure with errCode -1.
            ErrorLogger.log(e);
            this.onFailure(task.getRequestCode(), -1, task);
        }
    }

    protected void dispatchResult(Object tag, Object arg) {
        // The first parameter is the result itself: an Integer failure code or an ApiResponse.
        // Other types, a null result or a missing listener deliver nothing.
        if (null != tag && null != listener) {
            if (tag instanceof Integer) {
                listener.onRequestFailed((Integer) tag, arg);
            } else if (tag instanceof ApiResponse) {
                ApiResponse server = (ApiResponse) tag;
                if (server.isSuccess()) {
                    listener.onResponse(server.getCode(), server,
                            server.getData());
                } else {
                    listener.onServerError(server.getCode(), server,
                            server.getData());
                }
            }
        }
    }

    protected ApiResponse createNetworkError() {
        // Built once per instance, so every later network failure delivers the same object.
        if (null == errorResult) {
            errorResult = new ApiResponse(action.getCode(), null, null);
            errorResult.setSuccess(false);
            errorResult.setMessage("网络错误，请重试");
        }
        return errorResult;
    }
}
