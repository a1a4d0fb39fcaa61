/*
 * Carries one correction record between layers as a serializable bean whose nineteen fields all
 * start null and change only through their setters. Nothing here enforces the type and status
 * codes or relates wrongPrice, rightPrice, productCount and returnMoney to one another.
 * returnMoney is never computed from the prices; it holds only what setReturnMoney stored.
 */
package com.welrotra.datatype;

import java.io.Serializable;

/**
 * A correction a deliverer reports on a product (wrong price, out of stock, merchant closed):
 * type 1 is out of stock, 2 a price correction, 3 a closed merchant; status 0 is pending, 1
 * approved, 2 rejected.
 */
public class ProductCorrect implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  /**
   * Held as a Byte, so getType().equals(1) is false even when the code is 1, because the literal
   * boxes to an Integer. Compare getType().byteValue() == 1 or use equals((byte) 1) instead, and
   * check for null first.
   */
  private Byte type = null;
  /**
   * Follows the same Byte comparison rule as type. A null status throws NullPointerException when
   * unboxed, so a freshly built object has no status until setStatus is called.
   */
  private Byte status = null;
  private Long orderId = null;
  private Long orderItemId = null;
  private Long merchantId = null;
  private String merchantName = null;
  private Long productId = null;
  private String productName = null;
  private Integer productCount = null;
  /**
   * deliverId is an Integer while orderId, merchantId and productId are Longs. equals between an
   * Integer and a Long of the same value is false, so ids of different kinds cannot be compared
   * directly.
   */
  private Integer deliverId = null;
  /**
   * wrongPrice, rightPrice and returnMoney are binary doubles, so arithmetic on them can drift:
   * 0.1 + 0.2 gives 0.30000000000000004. Results need rounding before comparison or display.
   */
  private Double wrongPrice = null;
  private Double rightPrice = null;
  private Double returnMoney = null;
  private Long operationId = null;
  private String comment = null;
  private String photoUrl = null;
  private Long createTime = null;
  /**
   * No other setter touches updateTime, so it changes only when setUpdateTime is called and can
   * lag behind the other fields.
   */
  private Long updateTime = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public Byte getType() {
    return type;
  }
  public void setType(Byte type) {
    this.type = type;
  }

  public Byte getStatus() {
    return status;
  }
  public void setStatus(Byte status) {
    this.status = status;
  }

  public Long getOrderId() {
    return orderId;
  }
  public void setOrderId(Long orderId) {
    this.orderId = orderId;
  }

  public Long getOrderItemId() {
    return orderItemId;
  }
  public void setOrderItemId(Long orderItemId) {
    this.orderItemId = orderItemId;
  }

  public Long getMerchantId() {
    return merchantId;
  }
  public void setMerchantId(Long merchantId) {
    this.merchantId = merchantId;
  }

  public String getMerchantName() {
    return merchantName;
  }
  public void setMerchantName(String merchantName) {
    this.merchantName = merchantName;
  }

  public Long getProductId() {
    return productId;
  }
  public void setProductId(Long productId) {
    this.productId = productId;
  }

  public String getProductName() {
    return productName;
  }
  public void setProductName(String productName) {
    this.productName = productName;
  }

  public Integer getProductCount() {
    return productCount;
  }
  public void setProductCount(Integer productCount) {
    this.productCount = productCount;
  }

  public Integer getDeliverId() {
    return deliverId;
  }
  public void setDeliverId(Integer deliverId) {
    this.deliverId = deliverId;
  }

  public Double getWrongPrice() {
    return wrongPrice;
  }
  public void setWrongPrice(Double wrongPrice) {
    this.wrongPrice = wrongPrice;
  }

  public Double getRightPrice() {
    return rightPrice;
  }
  public void setRightPrice(Double rightPrice) {
    this.rightPrice = rightPrice;
  }

  public Double getReturnMoney() {
    return returnMoney;
  }
  public void setReturnMoney(Double returnMoney) {
    this.returnMoney = returnMoney;
  }

  public Long getOperationId() {
    return operationId;
  }
  public void setOperationId(Long operationId) {
    this.operationId = operationId;
  }

  public String getComment() {
    return comment;
  }
  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getPhotoUrl() {
    return photoUrl;
  }
  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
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
