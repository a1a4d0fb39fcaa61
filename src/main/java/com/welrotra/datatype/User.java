/*
 * Serializable bean holding one customer user's identity, account, location, VIP and messaging
 * fields. Every field starts null and is passed in and out unchanged by its getter and setter
 * pair. The object is plain mutable state with no synchronization, so an instance shared across
 * threads needs outside locking. Its reference-typed fields community and createDate stay shared
 * with whoever set them.
 */
package com.welrotra.datatype;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable customer user, the domain form of CsUser. The protocol's phone is phoneNumber
 * here and its numeric createDate is a Date.
 */
public class User implements Serializable {
  private static final long serialVersionUID = 1L;

  private Long id = null;
  private String loginName = null;
  private String nickName = null;
  private String password = null;
  private String phoneNumber = null;
  private String deviceId = null;
  private Byte role = null;
  private Integer credit = null;
  private String clientId = null;
  /**
   * money is a binary double, so sums like 0.1 + 0.2 yield 0.30000000000000004. Round before
   * comparing or showing balances.
   */
  private Double money = null;
  private String address = null;
  /**
   * Serializing a User with a non-null community requires Community to implement Serializable too;
   * otherwise writeObject throws NotSerializableException.
   */
  private Community community = null;
  /**
   * latitude and longitude are independent nullable Doubles, so one may be set while the other is
   * null. Check both before using them as a point.
   */
  private Double latitude = null;
  private Double longitude = null;
  /**
   * accountId is an Integer while id is a Long, and this class does not link the two. An Integer
   * cannot hold a value above 2147483647.
   */
  private Integer accountId = null;
  private String accountPhoneNumber = null;
  private Integer couponNumber = null;
  private String hxUserId = null;
  private String hxPassword = null;
  private String photoUrl = null;
  private Byte sex = null;
  /**
   * birthday is free text, and no format is checked or parsed here.
   */
  private String birthday = null;
  /**
   * vipLevel, vipPrivileges, vipLevelImageUrl and upgradeVipDesc are each set separately, and
   * nothing here keeps them consistent when the level changes.
   */
  private Byte vipLevel = null;
  private String vipPrivileges = null;
  private String vipLevelImageUrl = null;
  /**
   * score and credit are distinct Integer fields, and unboxing either while it is null throws
   * NullPointerException.
   */
  private Integer score = null;
  private String upgradeVipDesc = null;
  /**
   * The Date is stored and returned by reference, not copied. Calling setTime on the object passed
   * in, or on the one returned by the getter, changes this user's createDate.
   */
  private Date createDate = null;

  public Long getId() {
    return id;
  }
  public void setId(Long id) {
    this.id = id;
  }

  public String getLoginName() {
    return loginName;
  }
  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public String getNickName() {
    return nickName;
  }
  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getPassword() {
    return password;
  }
  public void setPassword(String password) {
    this.password = password;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getDeviceId() {
    return deviceId;
  }
  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public Byte getRole() {
    return role;
  }
  public void setRole(Byte role) {
    this.role = role;
  }

  public Integer getCredit() {
    return credit;
  }
  public void setCredit(Integer credit) {
    this.credit = credit;
  }

  public String getClientId() {
    return clientId;
  }
  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public Double getMoney() {
    return money;
  }
  public void setMoney(Double money) {
    this.money = money;
  }

  public String getAddress() {
    return address;
  }
  public void setAddress(String address) {
    this.address = address;
  }

  public Community getCommunity() {
    return community;
  }
  public void setCommunity(Community community) {
    this.community = community;
  }

  public Double getLatitude() {
    return latitude;
  }
  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public Double getLongitude() {
    return longitude;
  }
  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public Integer getAccountId() {
    return accountId;
  }
  public void setAccountId(Integer accountId) {
    this.accountId = accountId;
  }

  public String getAccountPhoneNumber() {
    return accountPhoneNumber;
  }
  public void setAccountPhoneNumber(String accountPhoneNumber) {
    this.accountPhoneNumber = accountPhoneNumber;
  }

  public Integer getCouponNumber() {
    return couponNumber;
  }
  public void setCouponNumber(Integer couponNumber) {
    this.couponNumber = couponNumber;
  }

  public String getHxUserId() {
    return hxUserId;
  }
  public void setHxUserId(String hxUserId) {
    this.hxUserId = hxUserId;
  }

  public String getHxPassword() {
    return hxPassword;
  }
  public void setHxPassword(String hxPassword) {
    this.hxPassword = hxPassword;
  }

  public String getPhotoUrl() {
    return photoUrl;
  }
  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public Byte getSex() {
    return sex;
  }
  public void setSex(Byte sex) {
    this.sex = sex;
  }

  public String getBirthday() {
    return birthday;
  }
  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public Byte getVipLevel() {
    return vipLevel;
  }
  public void setVipLevel(Byte vipLevel) {
    this.vipLevel = vipLevel;
  }

  public String getVipPrivileges() {
    return vipPrivileges;
  }
  public void setVipPrivileges(String vipPrivileges) {
    this.vipPrivileges = vipPrivileges;
  }

  public String getVipLevelImageUrl() {
    return vipLevelImageUrl;
  }
  public void setVipLevelImageUrl(String vipLevelImageUrl) {
    this.vipLevelImageUrl = vipLevelImageUrl;
  }

  public Integer getScore() {
    return score;
  }
  public void setScore(Integer score) {
    this.score = score;
  }

  public String getUpgradeVipDesc() {
    return upgradeVipDesc;
  }
  public void setUpgradeVipDesc(String upgradeVipDesc) {
    this.upgradeVipDesc = upgradeVipDesc;
  }

  public Date getCreateDate() {
    return createDate;
  }
  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }
}
