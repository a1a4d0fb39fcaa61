/*
 * Request bean naming an order and two phone numbers. All four fields are nullable and stored as
 * given.
 */
package com.fennetor.protocol;

/**
 * Asks for an anonymous call between two phone numbers of an order.
 */
public class CsAnonymousCallRequest {
	private Long orderId;
	private String fromPhoneNumber;
	private String toPhoneNumber;
	/**
	 * Boxed Boolean: unless set, it stays null rather than false.
	 */
	private Boolean isMtDgSender;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getFromPhoneNumber() {
		return fromPhoneNumber;
	}

	public void setFromPhoneNumber(String fromPhoneNumber) {
		this.fromPhoneNumber = fromPhoneNumber;
	}

	public String getToPhoneNumber() {
		return toPhoneNumber;
	}

	public void setToPhoneNumber(String toPhoneNumber) {
		this.toPhoneNumber = toPhoneNumber;
	}

	public Boolean getIsMtDgSender() {
		return isMtDgSender;
	}

	public void setIsMtDgSender(Boolean isMtDgSender) {
		this.isMtDgSender = isMtDgSender;
	}
}
