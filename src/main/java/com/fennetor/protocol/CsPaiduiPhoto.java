package com.fennetor.protocol;

/**
 * A photo taken while queueing (paidui) for an order; type says whether at the start, while
 * queueing or at the finish.
 */
public class CsPaiduiPhoto {
	/**
	 * Values for type start at 1, so a type of 0 or null matches none of them.
	 */
	public static final byte TYPE_START = 1;
	public static final byte TYPE_ING = 2;
	public static final byte TYPE_FINISH = 3;

	private Long orderId;
	private String photoUrl;
	private Byte type;
	/**
	 * Boxed, so a missing position stays null rather than reading as 0, 0.
	 */
	private Double latitude;
	private Double longitude;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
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
