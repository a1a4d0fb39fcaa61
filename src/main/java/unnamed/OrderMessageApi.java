/*
 * Asks the server to resend an order's code as a ResendOrderCode request, serializing the ORDER_ID
 * parameter to JSON. handleResponse returns the map exactly as given and never reads the reply.
 */
package unnamed;

import com.google.gson.Gson;
import com.fennetor.protocol.CsRequest;
import com.fennetor.protocol.CsResendOrderCodeRequest;

import java.util.Map;

public class OrderMessageApi extends BaseRequestSender {

    private static final CsRequest.ActionType actionType =
            CsRequest.ActionType.ResendOrderCode;
    private static OrderMessageApi instance = null;

    @Override
    String buildRequestBody(Map<String, Object> parameters) {
        CsResendOrderCodeRequest csResendOrderCodeRequest = new CsResendOrderCodeRequest();
        // ORDER_ID must be a Long or absent. A value stored as an Integer throws
        // ClassCastException here.
        Long orderId = (Long) parameters.get("ORDER_ID");
        csResendOrderCodeRequest.setOrderId(orderId);
        Gson gson = new Gson();
        return gson.toJson(csResendOrderCodeRequest,
                CsResendOrderCodeRequest.class);
    }

    @Override
    Map<String, Object> handleResponse(String response,
                                       Map<String, Object> params) {
        return params;
    }

    @Override
    CsRequest.ActionType getActionType() {
        return actionType;
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static OrderMessageApi getInstance() {
        if (instance == null) {
            instance = new OrderMessageApi();
        }
        return instance;
    }

    private OrderMessageApi() {
    }

}
