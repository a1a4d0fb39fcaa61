/*
 * Represents one withdrawal request by a deliverer: the amount, a type code, a status code,
 * creation and end times, failure text, a link URL and quick-withdraw options. Type and status are
 * Bytes matched against the constants declared here, but no setter checks the value. The creation
 * and end times are each kept twice, as a Date and as a Long, and the two are set independently.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;
import java.util.Date;

public class DeliverWithdraw implements Serializable {
  public static final byte TYPE_NORMAL        = 0;
  public static final byte TYPE_TUIGUANG      = 1;
  public static final byte TYPE_DELIVER_SALARY= 2;
  public static final byte TYPE_OUTCOME       = 3;

  public static final byte STATUS_PROCESSING  = 0;
  public static final byte STATUS_COMPLETED   = 1;
  public static final byte STATUS_TRANSFERRED = 2;
  public static final byte STATUS_FAILED = 3;
  public static final byte STATUS_FROZEN = 4;
  /**
   * Status codes are not contiguous: 5 to 9 and 12 to 14 have no constant here, so a range test
   * such as status <= 4 would exclude STATUS_PENDING_PAY, STATUS_PENDING_QUERY and STATUS_FIXED.
   */
  public static final byte STATUS_PENDING_PAY = 10;
  public static final byte STATUS_PENDING_QUERY = 11;

  public static final byte STATUS_FIXED = 15;

  private static final long serialVersionUID = 1L;

  private Integer id = null;
  private Integer deliverId = null;
  private Float   money = null;
  private Byte    status = null;
  private Date    createTime = null;
  private Long    createTime2 = null;
  private Date    endTime = null;
  private Long    endTime2 = null;
  private Byte    type = null;
  /**
   * initialProcessTime is a Long with no Date twin, unlike the create and end times.
   */
  private Long    initialProcessTime = null;
  private String  failReason = null;
  private String  failTip = null;
  /**
   * Defaults to false, so quick withdrawal is off unless set; quickWithdrawServiceFee stays null
   * until assigned.
   */
  private Boolean isSupportWithdrawToQuick = false;
  private Double  quickWithdrawServiceFee = null;

  public void setQuickWithdrawServiceFee(Double quickWithdrawServiceFee) {
    this.quickWithdrawServiceFee = quickWithdrawServiceFee;
  }

  public Double getQuickWithdrawServiceFee() {
    return quickWithdrawServiceFee;
  }

  public void setIsSupportWithdrawToQuick(Boolean isSupportWithdrawToQuick) {
    this.isSupportWithdrawToQuick = isSupportWithdrawToQuick;
  }

  public Boolean getIsSupportWithdrawToQuick() {
    return isSupportWithdrawToQuick;
  }

  public Long getInitialProcessTime() {
    return initialProcessTime;
  }

  public void setInitialProcessTime(Long initialProcessTime) {
    this.initialProcessTime = initialProcessTime;
  }

  public String getLinkUrl() {
    return linkUrl;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  /**
   * Declared after its accessors, which Java allows. With no initializer, the field is null until
   * setLinkUrl is called.
   */
  private String linkUrl;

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

  public Byte getType() {
    return type;
  }
  public void setType(Byte type) {
    this.type = type;
  }
  public Integer getDeliverId() {
    return deliverId;
  }
  public void setDeliverId(Integer deliverId) {
    this.deliverId = deliverId;
  }
  public Float getMoney() {
    return money;
  }
  public void setMoney(Float money) {
    this.money = money;
  }

  public Byte getStatus() {
    return status;
  }
  /**
   * Comparing getStatus() with a byte constant using == unboxes the Byte, so a null status throws
   * NullPointerException.
   */
  public void setStatus(Byte status) {
    this.status = status;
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

  public Long getEndTime2() {
    return endTime2;
  }
  public void setEndTime2(Long endTime2) {
    this.endTime2 = endTime2;
  }
  public Date getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }
  public Date getEndTime() {
    return endTime;
  }
  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }
}
