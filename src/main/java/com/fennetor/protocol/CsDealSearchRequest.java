/*
 * Gathers the filters for one page of an order search. Every field is a boxed type left null until
 * set, and each setter stores its value as given, without checks.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * One page of the orders a deliver or user sees, filtered by status and order types.
 */
public class CsDealSearchRequest {
	/**
	 * userId is a Long while deliverId is an Integer, so neither can be assigned to the other
	 * without a conversion.
	 */
	private Long userId;
	private Integer deliverId;
	private Integer startIndex;
	private Integer pageSize;
	private Byte orderStatus;
	/**
	 * Latitude and longitude are stored independently, so either one can be null on its own.
	 */
	private Double latitude;
	private Double longitude;
	private Boolean isNewer;
	/**
	 * setOrderTypes keeps the caller's list object, so later edits to that list change this
	 * request.
	 */
	private List<Byte> orderTypes;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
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

	public Byte getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Byte orderStatus) {
		this.orderStatus = orderStatus;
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

	public Boolean getIsNewer() {
		return isNewer;
	}

	public void setIsNewer(Boolean isNewer) {
		this.isNewer = isNewer;
	}

	public List<Byte> getOrderTypes() {
		return orderTypes;
	}

	public void setOrderTypes(List<Byte> orderTypes) {
		this.orderTypes = orderTypes;
	}
}
