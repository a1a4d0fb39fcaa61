package com.fennetor.protocol;

/**
 * Asks for the reasons a deliver may give to reject a dispatched (paidan) order.
 */
public class CsGetRejectPaidanReasonsRequest {
	/**
	 * Null until set. It is a Long like CsOrder.id, so an order id passes across without
	 * conversion.
	 */
	private Long orderId;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
