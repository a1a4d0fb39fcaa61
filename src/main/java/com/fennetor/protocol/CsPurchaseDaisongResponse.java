/*
 * Response that adds one CsOrder to AbstractActionResponse; the field is package-private and
 * starts null.
 */
package com.fennetor.protocol;

public class CsPurchaseDaisongResponse extends AbstractActionResponse {
    CsOrder order = null;

    public CsOrder getOrder() {
        return order;
    }

    public void setOrder(CsOrder order) {
        this.order = order;
    }
}
