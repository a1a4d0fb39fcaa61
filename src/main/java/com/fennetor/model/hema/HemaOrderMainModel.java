/*
 * Queries the current user's deliver status at a location and, separately, the second-level status
 * codes for a waybill status. The first builds its payload here. The second is handed straight to
 * HemaStatusEnumRequest.fetchStatusEnums. Both are children, so one registered listener receives
 * either result.
 */
package com.fennetor.model.hema;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsGetDeliverStatusRequest;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;
import unnamed.HemaStatusEnumRequest;

public class HemaOrderMainModel extends JsonModel<EventSource> {
    //查询送货员当前状态
    BaseRequest deliverStatusRequest = new BaseRequest(LQRequestAction.HEMA_GET_DELIVER_STATUS);
    //查询运单的第二状态码
    HemaStatusEnumRequest waybillStatusRequest = new HemaStatusEnumRequest(LQRequestAction.HEMA_GET_WAYBILL_STATUS);

    public HemaOrderMainModel() {
        addChild(deliverStatusRequest);
        addChild(waybillStatusRequest);
    }

    /**
     * 查询送货员当前状态，是否是到岗状态
     *
     * @param latitude
     * @param longitude
     */
    public void fetchDeliverStatus(Double latitude, Double longitude) {
        CsGetDeliverStatusRequest request = new CsGetDeliverStatusRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        deliverStatusRequest.execute(request);
    }

    /**
     * 查询运单的第二状态码
     *
     * @param status
     */
    public void fetchWaybillStatusEnums(Byte status) {
        // The status byte is passed through unchecked; building the payload is left to
        // fetchStatusEnums.
        waybillStatusRequest.fetchStatusEnums(status);
    }
}
