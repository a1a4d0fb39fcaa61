/*
 * Holds one destination of a delivery order as plain properties. Every field is a boxed type or a
 * reference, so each one starts null, and each getter and setter pair only reads or stores its own
 * field, with no checks or conversions.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * One destination of a daisong (delivery) order; CommerceDataConverter copies it to and from
 * DaisongOrderItem.
 */
public class CsDaisongOrderItem {
	/**
	 * id identifies this item and orderId the order that holds it; both are Longs and may be null
	 * until set.
	 */
	private Long id;
	private Long orderId;
	private String productName;
	private Double price;
	private String destAddress;
	/**
	 * Latitude and longitude are separate Doubles, so either one may be null while the other is
	 * set; nothing pairs them or checks their range.
	 */
	private Double destLatitude;
	private Double destLongitude;
	private String destName;
	private String destPhone;
	private String destCity;
	private String destCounty;
	/**
	 * setPhotoUrls stores the caller's list itself, not a copy, so later changes to that list show
	 * through getPhotoUrls.
	 */
	private List<String> photoUrls;
	private Double productWeight;
	/**
	 * status is a Byte, so only values from -128 to 127 fit, and the class gives those values no
	 * meaning.
	 */
	private Byte status;
	private String packageNo;
	/**
	 * needTakePhoto is a Boolean with three states: true, false, and null when unset. Unboxing a
	 * null into a boolean throws NullPointerException.
	 */
	private Boolean needTakePhoto;
	private String finishTip;
	private String finishOrderPhotoUrl;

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

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getDestAddress() {
		return destAddress;
	}

	public void setDestAddress(String destAddress) {
		this.destAddress = destAddress;
	}

	public Double getDestLatitude() {
		return destLatitude;
	}

	public void setDestLatitude(Double destLatitude) {
		this.destLatitude = destLatitude;
	}

	public Double getDestLongitude() {
		return destLongitude;
	}

	public void setDestLongitude(Double destLongitude) {
		this.destLongitude = destLongitude;
	}

	public String getDestName() {
		return destName;
	}

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public String getDestPhone() {
		return destPhone;
	}

	public void setDestPhone(String destPhone) {
		this.destPhone = destPhone;
	}

	public String getDestCity() {
		return destCity;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public String getDestCounty() {
		return destCounty;
	}

	public void setDestCounty(String destCounty) {
		this.destCounty = destCounty;
	}

	public List<String> getPhotoUrls() {
		return photoUrls;
	}

	public void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	public Double getProductWeight() {
		return productWeight;
	}

	public void setProductWeight(Double productWeight) {
		this.productWeight = productWeight;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public String getPackageNo() {
		return packageNo;
	}

	public void setPackageNo(String packageNo) {
		this.packageNo = packageNo;
	}

	public Boolean getNeedTakePhoto() {
		return needTakePhoto;
	}

	public void setNeedTakePhoto(Boolean needTakePhoto) {
		this.needTakePhoto = needTakePhoto;
	}

	public String getFinishTip() {
		return finishTip;
	}

	public void setFinishTip(String finishTip) {
		this.finishTip = finishTip;
	}

	public String getFinishOrderPhotoUrl() {
		return finishOrderPhotoUrl;
	}

	public void setFinishOrderPhotoUrl(String finishOrderPhotoUrl) {
		this.finishOrderPhotoUrl = finishOrderPhotoUrl;
	}
}
