/*
 * Plain request bean with two nullable fields, the order id and the message text, each read and
 * written only through its accessor pair.
 */
package com.fennetor.protocol;

/**
 * Adds one consult message to an order.
 */
public class CsAddOrderConsultRequest {
	private Long orderId;
	private String comment;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
