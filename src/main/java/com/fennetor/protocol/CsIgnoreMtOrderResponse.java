/*
 * Holds the successOrders list of Long ids with a toString for logs, and does not extend
 * AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsIgnoreMtOrderResponse {

	private List<Long> successOrders;

	public List<Long> getSuccessOrders() {
		return successOrders;
	}

	public void setSuccessOrders(List<Long> successOrders) {
		this.successOrders = successOrders;
	}

	@Override
	public String toString() {
		return "CsIgnoreMtOrderResponse{" + "successOrders=" + successOrders + '}';
	}
}
