/*
 * Holds one tag with an optional parent id and a purchase location, given as address text plus
 * latitude and longitude. All fields are boxed and stay null until set.
 */
package com.fennetor.protocol;

public class CsSuiyigouTag {

	private String tag = null;
	private Integer parentId = null;
	private String purchaseAddress = null;
	/**
	 * Latitude and longitude are separate Doubles with no range check. Either can be set without
	 * the other, and values outside ±90 or ±180 degrees are stored as given.
	 */
	private Double purchaseLatitude = null;
	private Double purchaseLongitude = null;

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public String getPurchaseAddress() {
		return purchaseAddress;
	}

	public void setPurchaseAddress(String purchaseAddress) {
		this.purchaseAddress = purchaseAddress;
	}

	public Double getPurchaseLatitude() {
		return purchaseLatitude;
	}

	public void setPurchaseLatitude(Double purchaseLatitude) {
		this.purchaseLatitude = purchaseLatitude;
	}

	public Double getPurchaseLongitude() {
		return purchaseLongitude;
	}

	public void setPurchaseLongitude(Double purchaseLongitude) {
		this.purchaseLongitude = purchaseLongitude;
	}

}
