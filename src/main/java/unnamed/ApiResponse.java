/*
 * Carries a response's code, raw JSON and data from construction. The success flag, message,
 * result and an optional business error code are filled in afterwards by setters. clear releases
 * the JSON, data, result and message, but keeps code, success and arg.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 接口返回结果
 */
public class ApiResponse {
    private int code;
    private JSONObject json;
    private Object data;
    private boolean success;
    private String message;
    private Object result;
    private Integer arg;

    public ApiResponse(int code, JSONObject json, Object data) {
        this.code = code;
        this.json = json;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    /**
     * 业务错误码，没有时为0
     */
    public int getArg() {
        // The boxed field stays null until setArg is called, so a response without an error code
        // reads as 0 here instead of failing on unboxing.
        return arg == null ? 0 : arg;
    }

    public void setArg(Integer arg) {
        this.arg = arg;
    }

    public void clear() {
        json = null;
        data = null;
        result = null;
        message = null;
    }
}
