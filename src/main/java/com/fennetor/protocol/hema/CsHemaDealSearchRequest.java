/*
 * A request bean for one page of a deliver's waybills. orderStatus takes one of the byte constants
 * below, startIndex and pageSize describe the page, and latitude and longitude carry the deliver's
 * position.
 */
package com.fennetor.protocol.hema;

/**
 * One page of the waybills of a deliver, filtered by orderStatus.
 */
public class CsHemaDealSearchRequest {
	/**
	 * These are primitive bytes, while the field is a boxed Byte. They auto-box when passed to
	 * setOrderStatus, and the setter accepts any other value or null as well.
	 */
	public final static byte ORDER_STATUS_ALL = 0;
	public final static byte ORDER_STATUS_DEALING = 1;
	public final static byte ORDER_STATUS_REJECT = 2;

	private Integer deliverId;
	private Byte orderStatus;
	/**
	 * No range or consistency check is made on the paging values here.
	 */
	private Integer startIndex;
	private Integer pageSize;
	private Double latitude;
	private Double longitude;

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Byte getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Byte orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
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
