/*
 * Serializable snapshot of an account's money totals: online and offline fee income, outcome,
 * reward income, withdrawals, several remaining balances and three reward kinds, plus a double
 * money value. Nothing here derives one total from another; every value is set from outside and
 * read back unchanged.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

public class AccountOverview implements Serializable {
  /**
   * serialVersionUID 1L must stay the same for previously serialized snapshots to be readable.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Primitive floats start at 0, so an unset total reads as 0 rather than null. A float keeps only
   * about seven significant digits, so a value like 123456.78f is stored as 123456.78125.
   */
  private float     feeIncomeOnline        = 0;
  private float     feeIncomeOffline      = 0;
  private float     outcome               = 0;
  private float     rewardIncome          = 0;
  private float     withdrawMoney         = 0;
  private float     remainMoney           = 0;
  private float     remainSalary          = 0;
  private float     remainOutcome         = 0;

  /**
   * The three reward totals are held beside rewardIncome and are not summed into it by this class.
   */
  private float     inviteReward          = 0;
  private float     productCorrectReward  = 0;
  private float     paidanReward          = 0;

  /**
   * money alone is a double, giving about 15 to 16 significant digits instead of the float fields'
   * seven.
   */
  private double    money                 = 0;

  public double getMoney() {
    return money;
  }

  public void setMoney(double money) {
    this.money = money;
  }

  public float getRemainSalary() {
    return remainSalary;
  }

  public void setRemainSalary(float remainSalary) {
    this.remainSalary = remainSalary;
  }

  public float getRemainOutcome() {
    return remainOutcome;
  }

  public void setRemainOutcome(float remainOutcome) {
    this.remainOutcome = remainOutcome;
  }


  public float getProductCorrectReward() {
    return productCorrectReward;
  }

  public void setProductCorrectReward(float productCorrectReward) {
    this.productCorrectReward = productCorrectReward;
  }

  public float getFeeIncomeOnline() {
    return feeIncomeOnline;
  }

  public void setFeeIncomeOnline(float feeIncomeOnline) {
    this.feeIncomeOnline = feeIncomeOnline;
  }

  public float getFeeIncomeOffline() {
    return feeIncomeOffline;
  }

  public void setFeeIncomeOffline(float feeIncomeOffline) {
    this.feeIncomeOffline = feeIncomeOffline;
  }

  public float getOutcome() {
    return outcome;
  }

  public void setOutcome(float outcome) {
    this.outcome = outcome;
  }

  public float getRewardIncome() {
    return rewardIncome;
  }

  public void setRewardIncome(float rewardIncome) {
    this.rewardIncome = rewardIncome;
  }

  public float getWithdrawMoney() {
    return withdrawMoney;
  }

  public void setWithdrawMoney(float withdrawMoney) {
    this.withdrawMoney = withdrawMoney;
  }

  public float getRemainMoney() {
    return remainMoney;
  }

  public void setRemainMoney(float remainMoney) {
    this.remainMoney = remainMoney;
  }

  public float getInviteReward() {
    return inviteReward;
  }

  public void setInviteReward(float inviteReward) {
    this.inviteReward = inviteReward;
  }

  public float getPaidanReward() {
    return paidanReward;
  }

  public void setPaidanReward(float paidanReward) {
    this.paidanReward = paidanReward;
  }
}
