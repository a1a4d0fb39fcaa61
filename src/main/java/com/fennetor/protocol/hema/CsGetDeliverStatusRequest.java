package com.fennetor.protocol.hema;

/**
 * Asks for the state of a deliver at the station, with the deliver position.
 */
public class CsGetDeliverStatusRequest {
	private Integer deliverId;
	/**
	 * The position travels with the request as two separate nullable fields.
	 */
	private Double latitude;
	private Double longitude;

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
