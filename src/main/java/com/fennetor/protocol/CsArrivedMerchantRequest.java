package com.fennetor.protocol;

/**
 * Tells the server the deliver arrived at the merchant of an order, with the deliver position.
 */
public class CsArrivedMerchantRequest {
	private Long orderId;
	/**
	 * Integer here but Long in CsCommerceOrderUpdateRequest; a Long id put here must fit in int
	 * range.
	 */
	private Integer deliverId;
	private Double latitude;
	private Double longitude;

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
