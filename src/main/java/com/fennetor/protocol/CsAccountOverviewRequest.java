/*
 * Request for an account overview, keyed by a primitive deliver id that defaults to 0.
 */
package com.fennetor.protocol;

public class CsAccountOverviewRequest {
	private int deliverId;

	public int getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(int deliverId) {
		this.deliverId = deliverId;
	}
}
