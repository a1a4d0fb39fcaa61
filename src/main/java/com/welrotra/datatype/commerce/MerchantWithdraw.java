/*
 * Serializable bean for one withdrawal record of a merchant: amount, status and payout-way codes,
 * three timestamps, a link and failure text. All fields start null and change only through
 * setters. The status code and the failure fields are not kept consistent by this class.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

/**
 * One withdrawal of a merchant; failReason and failTip explain a failed one.
 */
public class MerchantWithdraw implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  private Long merchantId = null;
  private Double money = null;
  /**
   * status and withdrawWay are Byte codes whose values are not defined here. Compare them through
   * byteValue() after a null check, because equals against an int literal is always false.
   */
  private Byte status = null;
  private Long createTime = null;
  /**
   * endTime and initialProcessTime stay null until set, independently of createTime. Nothing here
   * orders the three timestamps or checks them against one another.
   */
  private Long endTime = null;
  private Long initialProcessTime = null;
  private Byte withdrawWay = null;
  private String linkUrl = null;
  private String failReason = null;
  private String failTip = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public Long getMerchantId() {
    return merchantId;
  }
  public void setMerchantId(Long merchantId) {
    this.merchantId = merchantId;
  }

  public Double getMoney() {
    return money;
  }
  public void setMoney(Double money) {
    this.money = money;
  }

  public Byte getStatus() {
    return status;
  }
  public void setStatus(Byte status) {
    this.status = status;
  }

  public Long getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public Long getEndTime() {
    return endTime;
  }
  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public Long getInitialProcessTime() {
    return initialProcessTime;
  }
  public void setInitialProcessTime(Long initialProcessTime) {
    this.initialProcessTime = initialProcessTime;
  }

  public Byte getWithdrawWay() {
    return withdrawWay;
  }
  public void setWithdrawWay(Byte withdrawWay) {
    this.withdrawWay = withdrawWay;
  }

  public String getLinkUrl() {
    return linkUrl;
  }
  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public String getFailReason() {
    return failReason;
  }
  public void setFailReason(String failReason) {
    this.failReason = failReason;
  }

  public String getFailTip() {
    return failTip;
  }
  public void setFailTip(String failTip) {
    this.failTip = failTip;
  }
}
