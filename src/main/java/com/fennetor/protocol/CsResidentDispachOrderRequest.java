/*
 * Pairs an order id with a deliver id for dispatch; both are boxed, null until set, and the
 * deliver id is narrower (Integer) than the order id (Long).
 */
package com.fennetor.protocol;

/**
 * Dispatches an order to a resident deliver.
 */
public class CsResidentDispachOrderRequest {
	private Long orderId;
	private Integer deliverId;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}
}
