/*
 * Carries one position report as five boxed fields that stay null until set; the class does not
 * check coordinate or heading ranges, so values outside -90..90 or -180..180 are stored as given.
 */
package com.fennetor.protocol;

/**
 * Sends the position and heading of a deliver at a time.
 */
public class CsSendLocationRequest {
	private Integer deliverId;
	private Double latitude;
	private Double longitude;
	private Double magneticHeading;
	/**
	 * time is a Long whose unit is not fixed here.
	 */
	private Long time;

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

	public Double getMagneticHeading() {
		return magneticHeading;
	}

	public void setMagneticHeading(Double magneticHeading) {
		this.magneticHeading = magneticHeading;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
