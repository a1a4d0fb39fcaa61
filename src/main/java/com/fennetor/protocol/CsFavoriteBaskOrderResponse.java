/*
 * Response to a bask order favorite change, adding one CsBaskOrder to the inherited base response
 * fields.
 */
package com.fennetor.protocol;

public class CsFavoriteBaskOrderResponse extends AbstractActionResponse {
	
	private CsBaskOrder baskOrder;
	
	public CsBaskOrder getBaskOrder() {
		return baskOrder;
	}

	public void setBaskOrder(CsBaskOrder baskOrder) {
		this.baskOrder = baskOrder;
	}
	
}
