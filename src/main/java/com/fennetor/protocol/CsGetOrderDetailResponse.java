/*
 * Pairs a CsOrder with its list of CsOrderStatus entries and a list of Double merchant tip fees,
 * on top of AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetOrderDetailResponse extends AbstractActionResponse {
    private CsOrder order;
    private List<CsOrderStatus> orderStatuses;
    /**
     * Explicitly null, like the default the other fields get, so a caller must handle null before
     * iterating over it.
     */
    private List<Double> merchantTipFees  = null;
    
    public CsOrder getOrder() {
        return order;
    }
    public void setOrder(CsOrder order) {
        this.order = order;
    }
    public List<CsOrderStatus> getOrderStatuses() {
        return orderStatuses;
    }
    public void setOrderStatuses(List<CsOrderStatus> orderStatuses) {
        this.orderStatuses = orderStatuses;
    }
	public List<Double> getMerchantTipFees() {
		return merchantTipFees;
	}
	public void setMerchantTipFees(List<Double> merchantTipFees) {
		this.merchantTipFees = merchantTipFees;
	}
}
