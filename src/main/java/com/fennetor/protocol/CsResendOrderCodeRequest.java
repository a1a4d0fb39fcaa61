package com.fennetor.protocol;

/**
 * Asks the server to send the code of an order again.
 */
public class CsResendOrderCodeRequest {
	/**
	 * The only field; a null orderId names no order.
	 */
	private Long orderId;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
