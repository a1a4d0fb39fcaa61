/*
 * Request to add an order at a delivery site, giving a code and the deliver id; both are boxed and
 * null until set.
 */
package com.fennetor.protocol;

public class CsAddDeliverySiteOrderRequest {
	private String code;
	private Integer deliverId;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}
}
