/*
 * Holds the third-party orders found as CsThirdOrder objects, without extending
 * AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetThirdOrdersResponse {

	private List<CsThirdOrder> thirdOrders;

	public List<CsThirdOrder> getThirdOrders() {
		return thirdOrders;
	}

	public void setThirdOrders(List<CsThirdOrder> thirdOrders) {
		this.thirdOrders = thirdOrders;
	}
}
