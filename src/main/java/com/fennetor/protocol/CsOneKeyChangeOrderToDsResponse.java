/*
 * Response to the one-key change request: a list of merchant addresses and a deliver fee, each
 * null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsOneKeyChangeOrderToDsResponse extends AbstractActionResponse {
    private List<CsAddress> merchantAddresses;
    /**
     * Boxed, so null means no fee was set, which is different from a fee of 0.0.
     */
    private Double deliverFee;

    public void setMerchantAddresses(List<CsAddress> merchantAddresses) {
        this.merchantAddresses = merchantAddresses;
    }

    public List<CsAddress> getMerchantAddresses() {
        return merchantAddresses;
    }

    public void setDeliverFee(Double deliverFee) {
        this.deliverFee = deliverFee;
    }

    public Double getDeliverFee() {
        return deliverFee;
    }
}
