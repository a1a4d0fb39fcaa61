/*
 * Fetches and submits deposit handling for the current deliver user, each through its own child
 * request. Both are added as children, so a listener registered on the model reaches both. Each
 * public method builds a fresh payload, stamps it with the user id from AppUtils at call time, and
 * executes it on its own request.
 */
package com.fennetor.model;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsDeliverDepositHandleRequest;
import com.fennetor.protocol.CsGetDeliverDepositHandleRequest;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;

public class DepositModel extends JsonModel<EventSource> {
    BaseRequest getDepositHandleRequest = new BaseRequest(LQRequestAction.GET_DELIVER_DEPOSIT_HANDLE);
    BaseRequest deliverDepositHandleRequest = new BaseRequest(LQRequestAction.DELIVER_DEPOSIT_HANDLE);

    public DepositModel() {
        addChild(getDepositHandleRequest);
        addChild(deliverDepositHandleRequest);
    }

    public void fetchDepositHandle() {
        CsGetDeliverDepositHandleRequest request = new CsGetDeliverDepositHandleRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        getDepositHandleRequest.execute(request);
    }

    /**
     * Neither id nor toStatus is checked here. Whatever the caller passes is set on the payload
     * unchanged.
     */
    public void submitDepositHandle(Long id, Byte toStatus) {
        CsDeliverDepositHandleRequest request = new CsDeliverDepositHandleRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setId(id);
        request.setToStatus(toStatus);
        deliverDepositHandleRequest.execute(request);
    }
}
