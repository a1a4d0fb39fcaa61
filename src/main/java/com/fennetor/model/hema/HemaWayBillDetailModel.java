/*
 * Handles one waybill: loading its detail, finishing it, hanging it up, and fetching second-level
 * status codes, each on its own child request. finishWaybill and hangUpWaybill both copy status,
 * secondStatus and desc from a CsOperateEnum the caller chooses. They differ in Operation
 * (HemaDone versus HemaHangup), in the request used, and in finishWaybill's optional type byte.
 */
package com.fennetor.model.hema;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsGetHemaWaybillDetailRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest.Operation;
import com.fennetor.protocol.hema.CsOperateEnum;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;
import unnamed.HemaStatusEnumRequest;

public class HemaWayBillDetailModel extends JsonModel<EventSource> {
    //运单详情
    BaseRequest waybillDetailRequest = new BaseRequest(LQRequestAction.HEMA_GET_WAYBILL_DETAIL);
    //运单完成
    BaseRequest waybillDoneRequest = new BaseRequest(LQRequestAction.HEMA_WAYBILL_DONE);
    //运单状态请求
    HemaStatusEnumRequest waybillStatusRequest = new HemaStatusEnumRequest(LQRequestAction.HEMA_GET_WAYBILL_STATUS);
    //运单挂起请求
    BaseRequest waybillHangUpRequest = new BaseRequest(LQRequestAction.HEMA_WAYBILL_HANG_UP);

    public HemaWayBillDetailModel() {
        addChild(waybillDetailRequest);
        addChild(waybillDoneRequest);
        addChild(waybillStatusRequest);
        addChild(waybillHangUpRequest);
    }

    public void fetchWaybillDetail(Long waybillId) {
        CsGetHemaWaybillDetailRequest cs = new CsGetHemaWaybillDetailRequest();
        cs.setWaybillId(waybillId);
        waybillDetailRequest.execute(cs);
    }

    /**
     * operateEnum is dereferenced three times, so a null enum throws before anything is executed.
     * isAdd only adds a type byte and changes nothing else in the payload.
     */
    public void finishWaybill(Long waybillId, Double latitude, Double longitude, CsOperateEnum operateEnum, boolean isAdd) {
        CsHemaOrderUpdateRequest cs = new CsHemaOrderUpdateRequest();
        cs.setWaybillId(waybillId);
        cs.setDeliverId(AppUtils.getDeliverUserId());
        cs.setOperation(Operation.HemaDone);
        cs.setDesc(operateEnum.getDesc());
        cs.setSecondStatus(operateEnum.getSecondStatus());
        cs.setStatus(operateEnum.getStatus());//运单状态码，第一状态码
        cs.setLongitude(longitude);
        cs.setLatitude(latitude);
        // When isAdd is false no type is set at all, so the field keeps its default.
        if (isAdd) {
            cs.setType((byte) 6);
        }
        waybillDoneRequest.execute(cs);
    }

    /**
     * 查询运单的第二状态码
     *
     * @param status
     */
    public void fetchWaybillStatusEnums(Byte status) {
        // Same delegation as in HemaOrderMainModel and HemaWayBillRejectModel.
        waybillStatusRequest.fetchStatusEnums(status);
    }

    /**
     * “稍候派单”提交
     *
     * @param waybillId
     * @param latitude
     * @param longitude
     * @param operateEnum
     */
    public void hangUpWaybill(Long waybillId, Double latitude, Double longitude, CsOperateEnum operateEnum) {
        CsHemaOrderUpdateRequest cs = new CsHemaOrderUpdateRequest();
        cs.setWaybillId(waybillId);
        cs.setDeliverId(AppUtils.getDeliverUserId());
        // Unlike finishWaybill, this method never sets a type byte.
        cs.setOperation(Operation.HemaHangup);
        cs.setStatus(operateEnum.getStatus());//运单状态码，第一状态码
        cs.setSecondStatus(operateEnum.getSecondStatus());//运单挂起状态码，第二状态码
        cs.setDesc(operateEnum.getDesc());//运单挂起的原因
        cs.setLongitude(longitude);
        cs.setLatitude(latitude);
        waybillHangUpRequest.execute(cs);
    }
}
