/*
 * Sends the four delivery-site calls: adding an order by code, listing merchants, adding codes for
 * a merchant, and paging through orders. Each call builds a new protocol request and executes it
 * on one of four long-lived BaseRequest objects, which the constructor registers as children.
 * Unlike the CMBC model, it uses plain BaseRequest objects and sets no tags.
 */
package com.fennetor.model.site;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsAddDeliverySiteCodeRequset;
import com.fennetor.protocol.CsAddDeliverySiteOrderRequest;
import com.fennetor.protocol.CsGetDeliverySiteMerchantsRequest;
import com.fennetor.protocol.CsGetDeliverySiteOrdersRequest;

import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.EventSource;

public class SiteModel extends JsonModel<EventSource> {
    BaseRequest addOrderRequest = new BaseRequest(LQRequestAction.SITE_ADD_ORDER);
    BaseRequest getMerchantRequest = new BaseRequest(LQRequestAction.SITE_GET_MERCHANT);
    BaseRequest addCodeRequest = new BaseRequest(LQRequestAction.SITE_ADD_CODE);
    BaseRequest getOrderRequest = new BaseRequest(LQRequestAction.SITE_GET_ORDER);

    /**
     * Registers the four request objects as children; a new request field should be added here
     * too.
     */
    public SiteModel() {
        addChild(addOrderRequest);
        addChild(getMerchantRequest);
        addChild(addCodeRequest);
        addChild(getOrderRequest);
    }

    /**
     * The deliver user id is attached here, but getMerchants and addCode send none.
     */
    public void addOrder(String code) {
        CsAddDeliverySiteOrderRequest request = new CsAddDeliverySiteOrderRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setCode(code);
        addOrderRequest.execute(request);
    }

    public void getMerchants() {
        CsGetDeliverySiteMerchantsRequest request = new CsGetDeliverySiteMerchantsRequest();
        getMerchantRequest.execute(request);
    }

    /**
     * The boxed merchant id and the count are passed to the request as given.
     */
    public void addCode(Long merchantId, int count) {
        CsAddDeliverySiteCodeRequset requset = new CsAddDeliverySiteCodeRequset();
        requset.setCount(count);
        requset.setMerchantId(merchantId);
        addCodeRequest.execute(requset);
    }

    /**
     * The page size is fixed at 10, and the start index is passed through unchanged.
     */
    public void getOrders(Integer startIndex) {
        CsGetDeliverySiteOrdersRequest request = new CsGetDeliverySiteOrdersRequest();
        request.setDeliverId(AppUtils.getDeliverUserId());
        request.setPageSize(10);
        request.setStartIndex(startIndex);
        getOrderRequest.execute(request);
    }
}
