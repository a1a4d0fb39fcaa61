/*
 * Request naming one delivery user by an Integer deliverId, which is null until set.
 */
package com.fennetor.protocol;

public class CsGetDeliverDepositHandleRequest {

	private Integer deliverId;

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}
	

}
