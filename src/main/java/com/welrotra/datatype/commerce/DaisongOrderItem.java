/*
 * Serializable bean for one item record of an order. It carries the destination's address,
 * coordinates and contact, the item's photos and weight, a status code and finishing details. All
 * eighteen fields start null and pass through plain getters and setters. The photo list is the
 * only field whose contents can change after it is set.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;
import java.util.List;

/**
 * One parcel of a daisong (express pick-up) order: where it goes, its photos and its status.
 */
public class DaisongOrderItem implements Serializable {
  private static final long serialVersionUID = 1L;

  private Long id = null;
  private Long orderId = null;
  private String productName = null;
  private Double price = null;
  private String destAddress = null;
  /**
   * destLatitude and destLongitude are separate nullable Doubles, so check both before treating
   * them as a point.
   */
  private Double destLatitude = null;
  private Double destLongitude = null;
  private String destName = null;
  private String destPhone = null;
  private String destCity = null;
  private String destCounty = null;
  /**
   * The list is stored and returned by reference, not copied, so adding to the list the getter
   * returns alters this item. For serialization, the list implementation passed in must itself be
   * Serializable, which ArrayList is.
   */
  private List<String> photoUrls = null;
  /**
   * productWeight has no unit fixed here and is not checked for being positive.
   */
  private Double productWeight = null;
  /**
   * status is a Byte code whose values are not defined here. Compare it with byteValue() after a
   * null check.
   */
  private Byte status = null;
  private String packageNo = null;
  /**
   * A boxed Boolean has three states: null, TRUE and FALSE. if (getNeedTakePhoto()) throws
   * NullPointerException while it is null, so use Boolean.TRUE.equals(getNeedTakePhoto()) to treat
   * null as false.
   */
  private Boolean needTakePhoto = null;
  private String finishTip = null;
  private String finishOrderPhotoUrl = null;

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
