/*
 * Serializable bean for one reward income record of a deliverer tied to an order. The amount,
 * description, type code and time start null and are stored exactly as set, with no derivation
 * between them.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

/**
 * One reward income record of a deliverer. createTime2 is the time in milliseconds.
 */
public class DeliverRewardIncome implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  private Integer deliverId = null;
  private Long orderId = null;
  /**
   * income is a Float and keeps only about seven significant digits.
   */
  private Float income = null;
  private String description = null;
  /**
   * type is an Integer code whose values are not defined here. Using == between two Integer
   * objects checks identity outside the cached range of -128 to 127, so compare with equals or
   * intValue().
   */
  private Integer type = null;
  private Long createTime2 = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public Integer getDeliverId() {
    return deliverId;
  }
  public void setDeliverId(Integer deliverId) {
    this.deliverId = deliverId;
  }

  public Long getOrderId() {
    return orderId;
  }
  public void setOrderId(Long orderId) {
    this.orderId = orderId;
  }

  public Float getIncome() {
    return income;
  }
  public void setIncome(Float income) {
    this.income = income;
  }

  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }

  public Integer getType() {
    return type;
  }
  public void setType(Integer type) {
    this.type = type;
  }

  public Long getCreateTime2() {
    return createTime2;
  }
  public void setCreateTime2(Long createTime2) {
    this.createTime2 = createTime2;
  }
}
