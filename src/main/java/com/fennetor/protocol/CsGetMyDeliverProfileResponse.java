/*
 * Wraps a single CsDeliverUser in an AbstractActionResponse; the field is null until
 * setDeliverUser is called.
 */
package com.fennetor.protocol;

public class CsGetMyDeliverProfileResponse extends AbstractActionResponse {
    private CsDeliverUser deliverUser;

    public CsDeliverUser getDeliverUser() {
        return deliverUser;
    }

    public void setDeliverUser(CsDeliverUser deliverUser) {
        this.deliverUser = deliverUser;
    }
}
