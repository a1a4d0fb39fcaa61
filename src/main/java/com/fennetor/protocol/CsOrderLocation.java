package com.fennetor.protocol;

/**
 * Location of a nearby order. The latitude keeps the server spelling latitdue.
 */
public class CsOrderLocation {
	/**
	 * Every other class in this package spells it latitude; only this one keeps latitdue, in the
	 * field and in both accessors.
	 */
	private Double latitdue;
	private Double longitude;
	private Long orderId;

	public Double getLatitdue() {
		return latitdue;
	}

	public void setLatitdue(Double latitdue) {
		this.latitdue = latitdue;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
