/*
 * Carries one merchant employee's record (ids, contact details, a status byte, a comment and two
 * timestamps), each behind a getter and setter that store and return the value unchanged, with
 * every field null until set.
 */
package com.welrotra.datatype;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable employee of a merchant, the domain form of CsEmployee.
 */
public class Employee implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  /**
   * Long like Merchant.getId(), so merchantId.equals(merchant.getId()) works directly, while the
   * Integer id beside it would never equal a Long of the same number.
   */
  private Long merchantId = null;
  private String name = null;
  private String openId = null;
  private String phoneNumber = null;
  private String photoUrl = null;
  /**
   * status is a bare Byte with no named values in this class; null means it was never set.
   */
  private Byte status = null;
  private String comment = null;
  private Date createTime = null;
  private Date updateTime = null;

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

  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  public String getOpenId() {
    return openId;
  }
  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getPhotoUrl() {
    return photoUrl;
  }
  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public Byte getStatus() {
    return status;
  }
  public void setStatus(Byte status) {
    this.status = status;
  }

  public String getComment() {
    return comment;
  }
  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * Returns the stored Date itself, so changes made through it show up in this employee.
   */
  public Date getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public Date getUpdateTime() {
    return updateTime;
  }
  public void setUpdateTime(Date updateTime) {
    this.updateTime = updateTime;
  }
}
