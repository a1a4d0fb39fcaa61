/*
 * Sends a transfer operation for an order through one request. It reuses the commerce-order update
 * payload but fills only the deliver id, order id and operation; no location, name or phone is
 * set.
 */
package com.fennetor.model;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCommerceOrderUpdateRequest;
import com.fennetor.protocol.CsCommerceOrderUpdateRequest.Operation;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;

public class ZhuandanModel extends JsonModel<EventSource> {
    //订单操作通用请求
    BaseRequest dispatchRequest = new BaseRequest(LQRequestAction.ACTION_RESIDENT_DISPATCH);

    public ZhuandanModel() {
        addChild(dispatchRequest);
    }

    public void transferOrder(Long orderId, Operation operation) {
        CsCommerceOrderUpdateRequest request = new CsCommerceOrderUpdateRequest();
        request.setDeliverId((long) AppUtils.getDeliverUserId().intValue());
        request.setOrderId(orderId);
        request.setOperation(operation);
        // The operation is also stored as the request's tag, and every call replaces it.
        dispatchRequest.setTag(operation);
        dispatchRequest.execute(request);
    }
}
