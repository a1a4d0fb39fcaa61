/*
 * Response carrying paidanIds as one String that is null until set; nothing here splits it into
 * separate ids.
 */
package com.fennetor.protocol;

public class CsSendLocationResponse extends AbstractActionResponse {

    private String paidanIds;

    public String getPaidanIds() {
        return paidanIds;
    }

    public void setPaidanIds(String paidanIds) {
        this.paidanIds = paidanIds;
    }
}
