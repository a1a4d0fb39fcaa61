package com.fennetor.protocol;

/**
 * Asks for the customer phone number of an order.
 */
public class CsGetCustomerPhoneRequest {
	/**
	 * orderId stays null until set, and unboxing it then throws NullPointerException.
	 */
	private Long orderId;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
