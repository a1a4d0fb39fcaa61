/*
 * Serializable value object for one line of an order, carrying the full product object, the count,
 * two price figures, the customer's id and name, a payment-way code, a group-buy number and a
 * status code. It only stores values: every field starts null and nothing here checks, converts or
 * derives one from another, so whoever builds the item must set each field it needs.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

/**
 * One product line of an order: the product, how many and the price paid.
 */
public class OrderItem implements Serializable {
  private static final long serialVersionUID = 1L;

  private Long id = null;
  private Long orderId = null;
  /**
   * Holds the whole Product object rather than its id, so serializing an item also serializes that
   * product.
   */
  private Product product = null;
  private Integer count = null;
  /**
   * Nothing in this class relates price to unitPrice or count; each is set separately and neither
   * is computed from the others.
   */
  private Double price = null;
  private Long customerId = null;
  private String customerName = null;
  private Long createTime = null;
  /**
   * Payment way and status are Byte codes whose values are not defined here; unboxing a null one
   * throws NullPointerException.
   */
  private Byte paywayType = null;
  private String groupbuyNumber = null;
  private Byte status = null;
  private Double unitPrice = null;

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

  public Product getProduct() {
    return product;
  }
  public void setProduct(Product product) {
    this.product = product;
  }

  public Integer getCount() {
    return count;
  }
  public void setCount(Integer count) {
    this.count = count;
  }

  public Double getPrice() {
    return price;
  }
  public void setPrice(Double price) {
    this.price = price;
  }

  public Long getCustomerId() {
    return customerId;
  }
  public void setCustomerId(Long customerId) {
    this.customerId = customerId;
  }

  public String getCustomerName() {
    return customerName;
  }
  public void setCustomerName(String customerName) {
    this.customerName = customerName;
  }

  public Long getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public Byte getPaywayType() {
    return paywayType;
  }
  public void setPaywayType(Byte paywayType) {
    this.paywayType = paywayType;
  }

  public String getGroupbuyNumber() {
    return groupbuyNumber;
  }
  public void setGroupbuyNumber(String groupbuyNumber) {
    this.groupbuyNumber = groupbuyNumber;
  }

  public Byte getStatus() {
    return status;
  }
  public void setStatus(Byte status) {
    this.status = status;
  }

  public Double getUnitPrice() {
    return unitPrice;
  }
  public void setUnitPrice(Double unitPrice) {
    this.unitPrice = unitPrice;
  }
}
