/*
 * Records one fee income of a deliverer for an order: the amount, a Byte type and a creation time,
 * with TYPE_OFFLINE_PAY (0) and TYPE_ONLINE_PAY (1) as the type codes. The type setter accepts any
 * Byte.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;
import java.util.Date;

public class DeliverFeeIncome implements Serializable {
  private static final long serialVersionUID = 1L;
  public static final byte TYPE_OFFLINE_PAY = 0;
  public static final byte TYPE_ONLINE_PAY = 1;

  private Integer id = null;
  private Integer deliverId = null;
  private Long orderId = null;
  private Float income = null;
  private Date createTime = null;
  /**
   * createTime2 is held apart from the Date createTime; neither setter updates the other, so
   * callers must set both if both are read.
   */
  private Long createTime2 = null;
  private Byte type = null;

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
  public Long getCreateTime2() {
    return createTime2;
  }
  public void setCreateTime2(Long createTime2) {
    this.createTime2 = createTime2;
  }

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
  public Date getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Date createTime) {
    // Stores the caller's Date reference itself, so later changes to that Date object show through
    // getCreateTime.
    this.createTime = createTime;
  }
  
}
