/*
 * Serializable bean for one merchant outcome entry, carrying the order id and the list of that
 * order's items. The amounts and the rate start null and stay exactly as set.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;
import java.util.List;

/**
 * One outcome entry of a merchant tied to an order, with the order's items; the domain form of
 * CsMerchantOutcome.
 */
public class MerchantOutcome implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  /**
   * outcome, rawOutcome, priceRate and activityMoney are stored separately, and no formula linking
   * them is applied here. Changing one leaves the others untouched.
   */
  private Double outcome = null;
  private Double rawOutcome = null;
  private Double priceRate = null;
  private Double activityMoney = null;
  private Long createTime = null;
  private Long orderId = null;
  /**
   * The OrderItem list is kept by reference, so later changes to it show through this object.
   * Serializing needs both the list and each OrderItem in it to be Serializable.
   */
  private List<OrderItem> orderItems = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public Double getOutcome() {
    return outcome;
  }
  public void setOutcome(Double outcome) {
    this.outcome = outcome;
  }

  public Double getRawOutcome() {
    return rawOutcome;
  }
  public void setRawOutcome(Double rawOutcome) {
    this.rawOutcome = rawOutcome;
  }

  public Double getPriceRate() {
    return priceRate;
  }
  public void setPriceRate(Double priceRate) {
    this.priceRate = priceRate;
  }

  public Double getActivityMoney() {
    return activityMoney;
  }
  public void setActivityMoney(Double activityMoney) {
    this.activityMoney = activityMoney;
  }

  public Long getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public Long getOrderId() {
    return orderId;
  }
  public void setOrderId(Long orderId) {
    this.orderId = orderId;
  }

  public List<OrderItem> getOrderItems() {
    return orderItems;
  }
  public void setOrderItems(List<OrderItem> orderItems) {
    this.orderItems = orderItems;
  }
}
