/*
 * Pages through the current user's past orders of every status, fifteen at a time, through one
 * search request.
 */
package com.fennetor.model.hema;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.hema.CsHemaDealSearchRequest;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;

/**
 * 历史送单校验Model
 */
public class HemaHistorySendOrderModel extends JsonModel<EventSource> {
    BaseRequest dealSearchRequest = new BaseRequest(LQRequestAction.HEMA_DEAL_SEARCH);

    public HemaHistorySendOrderModel() {
        addChild(dealSearchRequest);
    }

    /**
     * 查询历史送单
     *
     * @param latitude
     * @param longitude
     * @param startIndex 分页 起始位置
     * @param freshList  是否刷新列表(是否清空列表)
     */
    public void searchHistorySendOrders(Double latitude, Double longitude, int startIndex, boolean freshList) {
        CsHemaDealSearchRequest cs = new CsHemaDealSearchRequest();
        cs.setDeliverId(AppUtils.getDeliverUserId());
        cs.setLatitude(latitude);
        cs.setLongitude(longitude);
        cs.setOrderStatus(CsHemaDealSearchRequest.ORDER_STATUS_ALL);
        cs.setStartIndex(startIndex);
        cs.setPageSize(15);
        // freshList is stored as the request tag rather than in the payload. For successive pages
        // of 15, startIndex runs 0, 15, 30.
        dealSearchRequest.setTag(freshList);
        dealSearchRequest.execute(cs);
    }
}
