/*
 * Wraps one CsBaskOrder for an update; it stays null until setCsBaskOrder is called.
 */
package com.fennetor.protocol;

public class CsUpdateBaskOrderRequest {
	private CsBaskOrder csBaskOrder;

	public CsBaskOrder getCsBaskOrder() {
		return csBaskOrder;
	}

	public void setCsBaskOrder(CsBaskOrder csBaskOrder) {
		this.csBaskOrder = csBaskOrder;
	}
}
