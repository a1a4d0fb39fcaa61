/*
 * Sends commerce-order updates for the current deliver user through one shared request.
 * updateOrderPreDone is a shortcut that fixes the operation to PreDone and delegates to
 * updateOrder.
 */
package com.fennetor.model;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsCommerceOrderUpdateRequest;
import com.fennetor.protocol.CsCommerceOrderUpdateRequest.Operation;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;

public class OrderOperationModel extends JsonModel<EventSource> {
    //订单操作通用请求
    BaseRequest commerceOrderUpdateRequest = new BaseRequest(LQRequestAction.COMMERCE_ORDER_UPDATE);

    public OrderOperationModel() {
        addChild(commerceOrderUpdateRequest);
    }

    public void updateOrderPreDone(Long orderId, Double latitude, Double longitude) {
        updateOrder(orderId, Operation.PreDone, latitude, longitude);
    }

    public void updateOrder(Long orderId, Operation operation, Double latitude, Double longitude) {
        CsCommerceOrderUpdateRequest request = new CsCommerceOrderUpdateRequest();
        // The user id is read as an Integer and widened to long. AppUtils.getDeliverUser() is then
        // read twice, for the name and the login name, which fill deliverName and deliverPhone.
        request.setDeliverId((long) AppUtils.getDeliverUserId().intValue());
        request.setOrderId(orderId);
        request.setOperation(operation);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setDeliverName(AppUtils.getDeliverUser().getName());
        request.setDeliverPhone(AppUtils.getDeliverUser().getLoginName());
        // The operation is held as the tag on the shared request field, not in the payload, so
        // each call replaces the previous call's tag.
        commerceOrderUpdateRequest.setTag(operation);
        commerceOrderUpdateRequest.execute(request);
    }
}
