/*
 * Request carrying a CsOrder and a wxPayParams string, both null until set; each getter returns
 * exactly what its setter stored.
 */
package com.fennetor.protocol;

public class CsPurchaseRequest {
    private CsOrder order = null;
    private String wxPayParams = null;

    public CsOrder getOrder() {
        return order;
    }

    public void setOrder(CsOrder order) {
        this.order = order;
    }

    public String getWxPayParams() {
        return wxPayParams;
    }

    public void setWxPayParams(String wxPayParams) {
        this.wxPayParams = wxPayParams;
    }

}
