package com.fennetor.protocol.hema;

/**
 * Asks for the detail of a batch order.
 */
public class CsGetHemaBatchOrderDetailRequest {
	/**
	 * The batch is addressed by a Long order id, unlike batchId in CsHemaOrderUpdateRequest, which
	 * is a String.
	 */
	private Long orderId;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
