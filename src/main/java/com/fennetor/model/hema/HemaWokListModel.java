/*
 * Lists the current user's unfinished batches for the post-arrival order list and confirms
 * collection or departure for a batch, each on its own child request. The two confirm methods
 * duplicate HemaBatchDetailModel's collectBatch and leaveToSendBatch, including the type bytes 3
 * and 4. A change to that payload therefore needs making in both classes.
 */
package com.fennetor.model.hema;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsHemaDealSearchRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest.Operation;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;

/**
 * 到岗后的订单列表Model
 */
public class HemaWokListModel extends JsonModel<EventSource> {
    //查询活动批次列表，该送货员下的所有未完结的批次列表
    BaseRequest dealSearchRequest = new BaseRequest(LQRequestAction.HEMA_DEAL_SEARCH);
    //批次收货
    BaseRequest collectBatchRequest = new BaseRequest(LQRequestAction.HEMA_COLLECT_BATCH);
    //批次离仓请求
    BaseRequest leaveToSendBatchRequest = new BaseRequest(LQRequestAction.HEMA_LEAVE_TO_SEND_BATCH);

    public HemaWokListModel() {
        addChild(dealSearchRequest);
        addChild(collectBatchRequest);
        addChild(leaveToSendBatchRequest);
    }

    /**
     * 查询活动批次列表，该送货员下的所有未完结的批次列表
     *
     * @param latitude
     * @param longitude
     */
    public void fetchDealingOrders(Double latitude, Double longitude) {
        CsHemaDealSearchRequest cs = new CsHemaDealSearchRequest();
        // Every payload in this class carries the current user id, read from AppUtils at call
        // time.
        cs.setDeliverId(AppUtils.getDeliverUserId());
        cs.setLatitude(latitude);
        cs.setLongitude(longitude);
        cs.setOrderStatus(CsHemaDealSearchRequest.ORDER_STATUS_DEALING);
        cs.setStartIndex(0);
        // Up to 100 batches from index 0 in one page; nothing further is fetched.
        cs.setPageSize(100);
        dealSearchRequest.execute(cs);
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
        request.setOperation(Operation.BatchOperate);
        request.setType((byte) 3);//收货确认操作
        // Executed on collectBatchRequest, not leaveToSendBatchRequest, so collect and leave
        // responses arrive through separate requests.
        collectBatchRequest.execute(request);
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
        // Only this type differs from collectBatch's payload.
        request.setType((byte) 4);//离仓确认操作
        leaveToSendBatchRequest.execute(request);
    }
}
