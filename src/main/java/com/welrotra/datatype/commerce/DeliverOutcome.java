/*
 * Serializable bean for one deduction record: which deliverer, which order, how much and why. Each
 * field starts null and is set only through its setter, with no sign or range check on the amount.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

/**
 * One outcome (deduction) record of a deliverer. createTime2 is the time in milliseconds.
 */
public class DeliverOutcome implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  private Integer deliverId = null;
  private Long orderId = null;
  /**
   * outcome is a Float, so summing many of them in float loses cents quickly. For example, adding
   * 0.1f ten times gives 1.0000001, so compute totals as double or BigDecimal.
   */
  private Float outcome = null;
  private String comment = null;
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

  public Float getOutcome() {
    return outcome;
  }
  public void setOutcome(Float outcome) {
    this.outcome = outcome;
  }

  public String getComment() {
    return comment;
  }
  public void setComment(String comment) {
    this.comment = comment;
  }

  public Long getCreateTime2() {
    return createTime2;
  }
  public void setCreateTime2(Long createTime2) {
    this.createTime2 = createTime2;
  }
}
