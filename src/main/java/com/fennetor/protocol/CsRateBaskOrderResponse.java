/*
 * Response that adds one CsBaskOrder to AbstractActionResponse, null until setBaskOrder is called.
 */
package com.fennetor.protocol;

public class CsRateBaskOrderResponse extends AbstractActionResponse {
	private CsBaskOrder baskOrder;
	
	public CsBaskOrder getBaskOrder() {
		return baskOrder;
	}

	public void setBaskOrder(CsBaskOrder baskOrder) {
		this.baskOrder = baskOrder;
	}
	
}
