/*
 * Sends ApiRequest tasks as Volley JSON POST requests on one lazily created queue and routes each
 * outcome to the task's ResponseCallback together with the task's request code.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * 用 Volley 发出 ApiRequest
 */
public class RequestManager {

    private static RequestQueue requestQueue;

    private static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Uses the session's Application as context, so the queue is tied to the process
            // rather than a page.
            requestQueue = Volley.newRequestQueue(AppUtils.getSession().getApplication());
        }
        return requestQueue;
    }

    public static JsonRequest<JSONObject> buildRequest(final ApiRequest task) {
        // The request is added to the queue as soon as it is built, so the returned request is
        // already pending; getParams() becomes the JSON body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, task.getUrl(), task.getParams(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The callback is read when the response arrives, not when the request is
                        // built, and may be null.
                        ResponseCallback callback = task.getCallback();
                        if (callback != null) {
                            // The third argument, the request tag, is always null here.
                            callback.onSuccess(task.getRequestCode(), response, null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ResponseCallback callback = task.getCallback();
                        if (callback != null) {
                            // Timeouts and connection failures carry no networkResponse and are
                            // reported as -1; otherwise the HTTP status, such as 500, is passed
                            // along with the task.
                            int errCode = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                            callback.onFailure(task.getRequestCode(), errCode, task);
                        }
                    }
                });
        getRequestQueue().add(request);
        return request;
    }
}
