/*
 * Request wrapping a single CsOrder, which stays null until setOrder is called.
 */
package com.fennetor.protocol;

public class CsPurchaseDaisongRequest {
    private CsOrder order = null;

    public CsOrder getOrder() {
        return order;
    }

    public void setOrder(CsOrder order) {
        this.order = order;
    }

}
