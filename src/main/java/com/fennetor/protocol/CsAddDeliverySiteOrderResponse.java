/*
 * Reply to adding a delivery-site order, returning the order object, which stays null unless set.
 */
package com.fennetor.protocol;

public class CsAddDeliverySiteOrderResponse extends AbstractActionResponse {
	private CsOrder csOrder;

	public CsOrder getCsOrder() {
		return csOrder;
	}

	public void setCsOrder(CsOrder csOrder) {
		this.csOrder = csOrder;
	}
}
