package com.fennetor.protocol;

import java.util.List;

/**
 * Asks for the locations of the orders near a point. The latitude keeps the server spelling
 * latitdue.
 */
public class CsGetNearbyOrderLocationsRequest {
	private Double latitdue;
	private Double longitude;
	/**
	 * orderTypes holds Bytes from -128 to 127 and is kept by reference, so later changes to the
	 * list show here.
	 */
	private List<Byte> orderTypes;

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

	public List<Byte> getOrderTypes() {
		return orderTypes;
	}

	public void setOrderTypes(List<Byte> orderTypes) {
		this.orderTypes = orderTypes;
	}
}
