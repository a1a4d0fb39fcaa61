/*
 * Loads a waybill's detail, rejects it, and fetches second-level status codes, each through its
 * own child request. The reject payload carries a waybillSkuId, location, the current user id, and
 * a status pair and description copied from a CsOperateEnum the caller chooses.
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

public class HemaWayBillRejectModel extends JsonModel<EventSource> {
    //运单详情
    BaseRequest waybillDetailRequest = new BaseRequest(LQRequestAction.HEMA_GET_WAYBILL_DETAIL);
    //运单拒单
    BaseRequest waybillRejectRequest = new BaseRequest(LQRequestAction.HEMA_WAYBILL_REJECT);
    //运单状态请求
    HemaStatusEnumRequest waybillStatusRequest = new HemaStatusEnumRequest(LQRequestAction.HEMA_GET_WAYBILL_STATUS);

    public HemaWayBillRejectModel() {
        addChild(waybillDetailRequest);
        addChild(waybillRejectRequest);
        addChild(waybillStatusRequest);
    }

    public void fetchWaybillDetail(Long waybillId) {
        CsGetHemaWaybillDetailRequest cs = new CsGetHemaWaybillDetailRequest();
        cs.setWaybillId(waybillId);
        waybillDetailRequest.execute(cs);
    }

    /**
     * Parameter order differs from HemaWayBillDetailModel: here the enum comes before latitude and
     * longitude. operateEnum is dereferenced three times, so a null enum throws before anything is
     * executed.
     */
    public void rejectWaybill(Long waybillId, Long waybillSkuId, CsOperateEnum operateEnum, Double latitude, Double longitude) {
        CsHemaOrderUpdateRequest cs = new CsHemaOrderUpdateRequest();
        cs.setWaybillId(waybillId);
        cs.setDeliverId(AppUtils.getDeliverUserId());
        cs.setOperation(Operation.HemaReject);
        // waybillSkuId is passed through unchecked; a null value is set on the payload as is.
        cs.setWaybillSkuId(waybillSkuId);
        cs.setStatus(operateEnum.getStatus());//运单状态码，第一状态码
        cs.setLatitude(latitude);
        cs.setLongitude(longitude);
        cs.setSecondStatus(operateEnum.getSecondStatus());//运单拒绝状态码，第二状态码
        cs.setDesc(operateEnum.getDesc());
        waybillRejectRequest.execute(cs);
    }

    /**
     * 查询运单的第二状态码
     *
     * @param status
     */
    public void fetchWaybillStatusEnums(Byte status) {
        waybillStatusRequest.fetchStatusEnums(status);
    }
}
