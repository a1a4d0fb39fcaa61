/*
 * Holds one product comment record as a serializable bean. Each field starts null and is read and
 * written only through its plain getter and setter, with no checks. Any range for rating, and any
 * link between the order, merchant and product ids, is left to the code that fills it.
 */
package com.welrotra.datatype;

import java.io.Serializable;

/**
 * A customer's comment on a product of an order.
 */
public class ProductComment implements Serializable {
  /**
   * Fixed at 1L, so serialized forms still load after fields are added, with the new ones arriving
   * as null. Changing an existing field's type breaks loading with an InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  private Long orderId = null;
  private Long merchantId = null;
  private Long productId = null;
  private String productName = null;
  private String customerName = null;
  /**
   * Boxed, so an unset rating is null, and unboxing it, as in int r = getRating(), throws
   * NullPointerException.
   */
  private Integer rating = null;
  private String description = null;
  private Long createTime = null;

  public Long getOrderId() {
    return orderId;
  }
  public void setOrderId(Long orderId) {
    this.orderId = orderId;
  }

  public Long getMerchantId() {
    return merchantId;
  }
  public void setMerchantId(Long merchantId) {
    this.merchantId = merchantId;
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

  public String getCustomerName() {
    return customerName;
  }
  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public Integer getRating() {
    return rating;
  }
  public void setRating(Integer rating) {
    this.rating = rating;
  }

  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }

  public Long getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }
}
