/*
 * Adds to AbstractActionResponse a single CsBaskOrder, stored and returned by reference and null
 * until set.
 */
package com.fennetor.protocol;

public class CsBaskOrderDetailResponse extends AbstractActionResponse{
	private CsBaskOrder baskOrder;

	public CsBaskOrder getBaskOrder() {
		return baskOrder;
	}

	public void setBaskOrder(CsBaskOrder baskOrder) {
		this.baskOrder = baskOrder;
	}
	
}
