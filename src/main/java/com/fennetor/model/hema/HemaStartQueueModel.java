/*
 * Joins the queue at a store and lists the current user's unfinished orders, each through its own
 * child request. The current user id and the given location go on both payloads.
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

public class HemaStartQueueModel extends JsonModel<EventSource> {
    //排队  开始排队
    BaseRequest startQueueRequest = new BaseRequest(LQRequestAction.HEMA_START_QUEUE);
    //查询活动订单（该送货员未结束的订单）
    BaseRequest dealSearchRequest = new BaseRequest(LQRequestAction.HEMA_DEAL_SEARCH);

    public HemaStartQueueModel() {
        addChild(startQueueRequest);
        addChild(dealSearchRequest);
    }

    public void startQueue(Double latitude, Double longitude, Long storeId) {
        CsHemaOrderUpdateRequest request = new CsHemaOrderUpdateRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setOperation(Operation.Paidui);
        // Type 1 marks joining; HemaQueuingModel.leaveQueue sends the same Paidui operation with
        // type 2.
        request.setType((byte) 1);
        request.setStoreId(storeId);
        startQueueRequest.execute(request);
    }

    public void fetchDealingOrders(Double latitude, Double longitude) {
        CsHemaDealSearchRequest cs = new CsHemaDealSearchRequest();
        cs.setDeliverId(AppUtils.getDeliverUserId());
        cs.setLatitude(latitude);
        cs.setLongitude(longitude);
        cs.setOrderStatus(CsHemaDealSearchRequest.ORDER_STATUS_DEALING);
        cs.setStartIndex(0);
        // A single fixed page of up to 100 dealing orders, identical to fetchDealingOrders in
        // HemaQueuingModel and HemaWokListModel.
        cs.setPageSize(100);
        dealSearchRequest.execute(cs);
    }
}
