/*
 * Sends one BatchOperate update for a batch through a single child request. The payload carries
 * the given location, the batch id and the current user id.
 */
package com.fennetor.model.hema;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest.Operation;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;

/**
 * 复核码
 */

public class HemaCodeModel extends JsonModel<EventSource> {
    BaseRequest codeAcceptRequest = new BaseRequest(LQRequestAction.HEMA_CODE_ACCEPT);

    public HemaCodeModel() {
        addChild(codeAcceptRequest);
    }

    /**
     * 开始扫码取货
     *
     * @param latitude
     * @param longitude
     * @param batchId
     */
    public void acceptCode(Double latitude, Double longitude, String batchId) {
        CsHemaOrderUpdateRequest request = new CsHemaOrderUpdateRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setBatchId(batchId);
        request.setOperation(Operation.BatchOperate);
        // Type 5 is what separates this call from the collect (3) and leave (4) updates that share
        // Operation.BatchOperate and the same fields.
        request.setType((byte) 5);
        codeAcceptRequest.execute(request);
    }
}
