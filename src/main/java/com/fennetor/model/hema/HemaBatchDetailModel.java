/*
 * Loads a batch's detail by order id and confirms two batch steps, collection and leaving for
 * delivery, each on its own child request. Both confirm methods build the same BatchOperate
 * payload with location, batch id and current user id. They differ only in the type byte and the
 * request they execute on, so results for each arrive on a separate request.
 */
package com.fennetor.model.hema;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsGetHemaBatchOrderDetailRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest.Operation;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;

/**
 * 盒马POS单批次详情
 */
public class HemaBatchDetailModel extends JsonModel<EventSource> {
    //订单详情总请求
    BaseRequest batchDetailRequest = new BaseRequest(LQRequestAction.HEMA_GET_BATCH_DETAIL);

    BaseRequest batchCollectRequest = new BaseRequest(LQRequestAction.HEMA_COLLECT_BATCH);

    BaseRequest batchLeaveToSendRequest = new BaseRequest(LQRequestAction.HEMA_LEAVE_TO_SEND_BATCH);

    public HemaBatchDetailModel() {
        addChild(batchDetailRequest);
        addChild(batchCollectRequest);
        addChild(batchLeaveToSendRequest);
    }

    /**
     * 获取盒马POS单批次详情
     *
     * @param orderId 总订单id
     */
    public void fetchBatchDetail(Long orderId) {
        // Only the order id is sent; no user id or location is attached to the detail query.
        CsGetHemaBatchOrderDetailRequest request = new CsGetHemaBatchOrderDetailRequest();
        request.setOrderId(orderId);
        batchDetailRequest.execute(request);
    }

    /**
     * 确认批次已取货
     *
     * @param latitude
     * @param longitude
     * @param batchId
     */
    public void collectBatch(Double latitude, Double longitude, String batchId) {
        CsHemaOrderUpdateRequest request = new CsHemaOrderUpdateRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setBatchId(batchId);
        // Same payload shape as HemaWokListModel.collectBatch, which also sends type 3 on a
        // HEMA_COLLECT_BATCH request.
        request.setOperation(Operation.BatchOperate);
        request.setType((byte) 3);//收货确认操作
        batchCollectRequest.execute(request);
    }

    /**
     * 确认离仓
     *
     * @param latitude
     * @param longitude
     * @param batchId
     */
    public void leaveToSendBatch(Double latitude, Double longitude, String batchId) {
        CsHemaOrderUpdateRequest request = new CsHemaOrderUpdateRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setBatchId(batchId);
        request.setOperation(Operation.BatchOperate);
        // Apart from this type value and the target request, the payload matches collectBatch
        // exactly.
        request.setType((byte) 4);//离仓确认操作
        batchLeaveToSendRequest.execute(request);
    }

}
