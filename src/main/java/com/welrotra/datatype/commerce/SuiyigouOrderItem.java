/*
 * Serializable holder for one free-form item of a buy-anything order: the product described by
 * name, where to buy it (city, address, coordinates) and a list of photo links. All fields start
 * null and the class only stores and returns what it is given.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a suiyigou (buy anything) order with the place to buy it.
 */
public class SuiyigouOrderItem implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Item id and order id are both Long, unlike some other commerce records that use Integer ids.
   */
  private Long id = null;
  private Long orderId = null;
  private String productName = null;
  private String purchaseCity = null;
  private String purchaseAddress = null;
  /**
   * Latitude and longitude are Double wrappers, so an item with no purchase position keeps them
   * null; unboxing them then throws NullPointerException.
   */
  private Double purchaseLatitude = null;
  private Double purchaseLongitude = null;
  /**
   * The list is stored and returned by reference, so changes made through getPhotoUrls or to the
   * list passed to setPhotoUrls change this item's photos too.
   */
  private List<String> photoUrls = null;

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
