/*
 * Reply to accepting an offer, carrying the order object, which stays null unless a caller sets
 * it.
 */
package com.fennetor.protocol;

// 接收抢单订单报价
public class CsAcceptOrderOfferItemResponse extends AbstractActionResponse {
	private CsOrder order = null;

	public void setOrder(CsOrder order) {
		this.order = order;
	}

	public CsOrder getOrder() {
		return order;
	}
}
