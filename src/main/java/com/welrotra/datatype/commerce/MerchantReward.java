/*
 * Serializable bean for one reward record holding an amount, a description and a creation time,
 * with no merchant or order id of its own.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

/**
 * One reward paid to a merchant.
 */
public class MerchantReward implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  /**
   * money is a nullable Double, so unboxing it for a sum throws NullPointerException while it is
   * unset.
   */
  private Double money = null;
  private String description = null;
  private Long createTime = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public Double getMoney() {
    return money;
  }
  public void setMoney(Double money) {
    this.money = money;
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
