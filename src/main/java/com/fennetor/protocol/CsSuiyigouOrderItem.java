/*
 * Holds one item of an order: what to buy and where, as city, address and coordinates, plus any
 * photo URLs. Fields are boxed and null until set, and nothing is checked or derived.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * One item of a suiyigou (buy anything) order; CommerceDataConverter copies it to and from
 * SuiyigouOrderItem.
 */
public class CsSuiyigouOrderItem {
	private Long id;
	private Long orderId;
	private String productName;
	private String purchaseCity;
	private String purchaseAddress;
	private Double purchaseLatitude;
	private Double purchaseLongitude;
	/**
	 * setPhotoUrls keeps the caller's list and getPhotoUrls returns that same object, so adding a
	 * URL through either reference changes this item; a null list and an empty list are both
	 * stored as given and stay distinct.
	 */
	private List<String> photoUrls;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPurchaseCity() {
		return purchaseCity;
	}

	public void setPurchaseCity(String purchaseCity) {
		this.purchaseCity = purchaseCity;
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

	public List<String> getPhotoUrls() {
		return photoUrls;
	}

	public void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
	}
}
