/*
 * Request carrying a list of CsOrder objects, held by reference and null until setOrders is
 * called.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsCommercePurchaseRequest {
	private List<CsOrder> orders = null;

	public List<CsOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<CsOrder> orders) {
		this.orders = orders;
	}
}
