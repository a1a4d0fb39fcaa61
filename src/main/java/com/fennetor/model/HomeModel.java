/*
 * Fetches the first page of notices through one child request; the listener registered on the
 * model receives the result.
 */
package com.fennetor.model;

import com.fennetor.model.base.JsonModel;
import com.fennetor.net.LQRequestAction;
import com.fennetor.protocol.CsGetNoticeListRequest;

import unnamed.BaseRequest;
import unnamed.EventSource;

public class HomeModel extends JsonModel<EventSource>{
    BaseRequest noticeListRequest=new BaseRequest(LQRequestAction.GET_NOTICE);

    public HomeModel() {
        addChild(noticeListRequest);
    }

    public void fetchNoticeList(){
        CsGetNoticeListRequest cs=new CsGetNoticeListRequest();
        // Type is fixed at 1, startIndex at 0 and pageSize at 5, so only the first five notices of
        // that type are ever asked for.
        cs.setType((byte) 1);
        cs.setStartIndex(0);
        cs.setPageSize(5);
        noticeListRequest.execute(cs);
    }
}
