/*
 * Lists resident delivers for an order and dispatches an order to one of them, each through its
 * own child request. The list call asks for up to 50 entries from index 0. The dispatch call takes
 * the chosen deliver's id from the caller rather than from AppUtils.
 */
package com.fennetor.model;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsGetResidentDeliverListRequest;
import com.fennetor.protocol.CsResidentDispachOrderRequest;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.ErrorLogger;
import unnamed.EventSource;

/**
 * 转单请货员
 */
public class ResidentDeliversModel extends JsonModel<EventSource> {
    BaseRequest residentDeliverListRequest = new BaseRequest(LQRequestAction.GET_RESIDENT_DELIVER_LIST);
    BaseRequest residentDispatchRequest = new BaseRequest(LQRequestAction.RESIDENT_DISPACH_ORDER);

    public ResidentDeliversModel() {
        addChild(residentDeliverListRequest);
        addChild(residentDispatchRequest);
    }

    public void fetchResidentDeliverList(Long orderId) {
        CsGetResidentDeliverListRequest request = new CsGetResidentDeliverListRequest();
        request.setOrderId(orderId);
        request.setStartIndex(0);
        request.setPageSize(50);
        // If reading the current user id fails, for example a null id whose longValue throws, the
        // error is logged. The list request is still executed, with no deliver id set.
        try {
            request.setDeliverId(AppUtils.getDeliverUserId().longValue());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        residentDeliverListRequest.execute(request);
    }

    public void dispatchResidentOrder(Long orderId, Integer deliverId) {
        CsResidentDispachOrderRequest request = new CsResidentDispachOrderRequest();
        request.setOrderId(orderId);
        request.setDeliverId(deliverId);
        residentDispatchRequest.execute(request);
    }
}
