/*
 * Describes one recharge option: an id, a rechargeMoney amount paired with a usableMoney amount,
 * and a description. All are nullable, and no relation between the two amounts is enforced.
 */
package com.welrotra.datatype.commerce;

public class RechargeItem {
  /**
   * Pay channel codes are 1, 2 and 5, not contiguous, so a range test from 1 to 5 would also
   * accept 3 and 4, which have no constant.
   */
  public static final byte PAY_ALI = 1;
  public static final byte PAY_WEIXIN = 2;
  public static final byte PAY_CMB = 5;

  private Integer id = null;
  private Double rechargeMoney = null;
  private Double usableMoney = null;
  private String description;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Double getRechargeMoney() {
    return rechargeMoney;
  }

  public void setRechargeMoney(Double rechargeMoney) {
    this.rechargeMoney = rechargeMoney;
  }

  public Double getUsableMoney() {
    return usableMoney;
  }
  public void setUsableMoney(Double usableMoney) {
    this.usableMoney = usableMoney;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
