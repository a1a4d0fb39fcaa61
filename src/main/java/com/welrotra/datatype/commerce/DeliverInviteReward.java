/*
 * Serializable bean for one invite reward record. It links the invited deliverer by both id and
 * name, and the order by id. Its fields start null and are never derived from one another.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

/**
 * One reward a deliverer earned for an invited deliverer. createTime2 is the time in milliseconds.
 */
public class DeliverInviteReward implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  private Integer invitedDeliverId = null;
  private String invitedDeliverName = null;
  /**
   * reward is a Float with about seven significant digits: 0.1f widens to 0.10000000149011612 as a
   * double. Go through Float.toString when exact decimal text is needed.
   */
  private Float reward = null;
  private Long orderId = null;
  private String desc = null;
  /**
   * new Date(getCreateTime2()) unboxes the value, so it throws NullPointerException while the
   * field is unset.
   */
  private Long createTime2 = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public Integer getInvitedDeliverId() {
    return invitedDeliverId;
  }
  public void setInvitedDeliverId(Integer invitedDeliverId) {
    this.invitedDeliverId = invitedDeliverId;
  }

  public String getInvitedDeliverName() {
    return invitedDeliverName;
  }
  public void setInvitedDeliverName(String invitedDeliverName) {
    this.invitedDeliverName = invitedDeliverName;
  }

  public Float getReward() {
    return reward;
  }
  public void setReward(Float reward) {
    this.reward = reward;
  }

  public Long getOrderId() {
    return orderId;
  }
  public void setOrderId(Long orderId) {
    this.orderId = orderId;
  }

  public String getDesc() {
    return desc;
  }
  public void setDesc(String desc) {
    this.desc = desc;
  }

  public Long getCreateTime2() {
    return createTime2;
  }
  public void setCreateTime2(Long createTime2) {
    this.createTime2 = createTime2;
  }
}
