/*
 * Runs the same paging search as HemaHistorySendOrderModel but filtered to ORDER_STATUS_REJECT,
 * fifteen results per page, on its own request.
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
public class HemaHistorySendRejectOrderModel extends JsonModel<EventSource> {
    BaseRequest dealSearchRequest = new BaseRequest(LQRequestAction.HEMA_DEAL_SEARCH);

    public HemaHistorySendRejectOrderModel() {
        addChild(dealSearchRequest);
    }

    /**
     * 查询历史拒单
     *
     * @param latitude
     * @param longitude
     * @param startIndex 分页 起始位置
     * @param freshList  是否刷新列表(是否清空列表)
     */
    public void searchHistorySendRejectOrders(Double latitude, Double longitude, int startIndex, boolean freshList) {
        CsHemaDealSearchRequest cs = new CsHemaDealSearchRequest();
        cs.setDeliverId(AppUtils.getDeliverUserId());
        cs.setLatitude(latitude);
        cs.setLongitude(longitude);
        // This status constant is the only payload difference from the all-orders history search.
        cs.setOrderStatus(CsHemaDealSearchRequest.ORDER_STATUS_REJECT);
        cs.setStartIndex(startIndex);
        cs.setPageSize(15);
        // freshList goes on the request as a tag, not in the payload. With pageSize 15, the third
        // page starts at startIndex 30.
        dealSearchRequest.setTag(freshList);
        dealSearchRequest.execute(cs);
    }
}
