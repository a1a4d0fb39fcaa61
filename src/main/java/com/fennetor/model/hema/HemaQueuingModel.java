/*
 * Checks the current user's deliver status, leaves the queue at a store, and lists the user's
 * unfinished orders, each on its own child request. Every payload carries the current user id and
 * the given location. Leaving the queue uses the same Paidui operation as
 * HemaStartQueueModel.startQueue, with type 2 instead of 1.
 */
package com.fennetor.model.hema;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsGetDeliverStatusRequest;
import com.fennetor.protocol.hema.CsHemaDealSearchRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest;
import com.fennetor.protocol.hema.CsHemaOrderUpdateRequest.Operation;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;

public class HemaQueuingModel extends JsonModel<EventSource> {
    //查询送货员当前状态
    BaseRequest deliverStatusRequest = new BaseRequest(LQRequestAction.HEMA_GET_DELIVER_STATUS);
    //离开排队状态
    BaseRequest leaveQueueRequest = new BaseRequest(LQRequestAction.HEMA_LEAVE_QUEUE);
    //查询订单列表，查询活动订单（未结束的订单）
    BaseRequest dealSearchRequest = new BaseRequest(LQRequestAction.HEMA_DEAL_SEARCH);

    public HemaQueuingModel() {
        addChild(deliverStatusRequest);
        addChild(leaveQueueRequest);
        addChild(dealSearchRequest);
    }

    /**
     * 离开排队状态
     *
     * @param latitude
     * @param longitude
     * @param storeId
     */
    public void leaveQueue(Double latitude, Double longitude, Long storeId) {
        CsHemaOrderUpdateRequest request = new CsHemaOrderUpdateRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setOperation(Operation.Paidui);
        // Type 2 with Operation.Paidui separates leaving from joining, which sends type 1 with the
        // same fields.
        request.setType((byte) 2);
        request.setStoreId(storeId);
        leaveQueueRequest.execute(request);
    }

    /**
     * 查询送货员当前状态
     *
     * @param latitude
     * @param longitude
     */
    public void fetchQueueDeliverStatus(Double latitude, Double longitude) {
        CsGetDeliverStatusRequest request = new CsGetDeliverStatusRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        // Same payload as HemaOrderMainModel.fetchDeliverStatus, sent on a request with the same
        // action.
        deliverStatusRequest.execute(request);
    }

    /**
     * 查询活动订单（未结束的订单）
     *
     * @param latitude
     * @param longitude
     */
    public void fetchDealingOrders(Double latitude, Double longitude) {
        CsHemaDealSearchRequest cs = new CsHemaDealSearchRequest();
        cs.setDeliverId(AppUtils.getDeliverUserId());
        cs.setLatitude(latitude);
        cs.setLongitude(longitude);
        cs.setOrderStatus(CsHemaDealSearchRequest.ORDER_STATUS_DEALING);
        cs.setStartIndex(0);
        // Only the first 100 unfinished orders are requested. No paging parameter is exposed, so
        // anything past index 99 is not fetched.
        cs.setPageSize(100);
        dealSearchRequest.execute(cs);
    }
}
