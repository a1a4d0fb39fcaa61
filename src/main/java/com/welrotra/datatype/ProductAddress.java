/*
 * Holds one address proposed for a product of an order: the order and deliverer it belongs to, the
 * product name, location text, a status byte, two vote tallies and two numeric timestamps. Each
 * field sits behind a getter and setter that keep the value as given, and none is derived from
 * another.
 */
package com.welrotra.datatype;

import java.io.Serializable;

/**
 * A purchase address proposed for a product of an order, with its votes.
 */
public class ProductAddress implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  private Long orderId = null;
  /**
   * Integer, the same type as DeliverUser.getId(), so deliverId.equals(user.getId()) works
   * directly, while orderId is a Long.
   */
  private Integer deliverId = null;
  private String productName = null;
  private String address = null;
  private String detailAddress = null;
  private String city = null;
  private String county = null;
  private Byte status = null;
  /**
   * praiseCount and degradationCount are kept separately and nothing here combines them; both
   * start null, so getPraiseCount() - getDegradationCount() throws NullPointerException until both
   * are set, and gives 3 for 5 and 2.
   */
  private Integer praiseCount = null;
  private Integer degradationCount = null;
  /**
   * Long rather than Date, so Gson writes it as a plain number instead of formatted text.
   */
  private Long createTime = null;
  private Long updateTime = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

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

  public String getProductName() {
    return productName;
  }
  public void setProductName(String productName) {
    this.productName = productName;
  }

  public String getAddress() {
    return address;
  }
  public void setAddress(String address) {
    this.address = address;
  }

  public String getDetailAddress() {
    return detailAddress;
  }
  public void setDetailAddress(String detailAddress) {
    this.detailAddress = detailAddress;
  }

  public String getCity() {
    return city;
  }
  public void setCity(String city) {
    this.city = city;
  }

  public String getCounty() {
    return county;
  }
  public void setCounty(String county) {
    this.county = county;
  }

  public Byte getStatus() {
    return status;
  }
  public void setStatus(Byte status) {
    this.status = status;
  }

  public Integer getPraiseCount() {
    return praiseCount;
  }
  public void setPraiseCount(Integer praiseCount) {
    this.praiseCount = praiseCount;
  }

  public Integer getDegradationCount() {
    return degradationCount;
  }
  public void setDegradationCount(Integer degradationCount) {
    this.degradationCount = degradationCount;
  }

  public Long getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public Long getUpdateTime() {
    return updateTime;
  }
  public void setUpdateTime(Long updateTime) {
    this.updateTime = updateTime;
  }
}
