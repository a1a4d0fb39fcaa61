/*
 * Holds one deliverer's account, identity, payout, location and order-statistics values as a flat
 * set of wrapper-typed fields, each reached through a getter and setter pair that stores and
 * returns the value with no check, default or conversion. Because every field is a wrapper type,
 * null marks a value that was never supplied, kept apart from a real zero or false. No field is
 * derived from another, so setting one never changes the rest. A filled instance leaves as text
 * through the static toJson or as bytes through Java serialization; neither path fills anything
 * in, so the fields must be set before the call.
 */
package com.welrotra.datatype;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.Date;

/**
 * Serializable deliverer (courier) user, the domain form of CsDeliverUser. Every field starts
 * null; the names and types follow CsDeliverUser, because Gson stores this object under the same
 * keys (StorageManager).
 */
public class DeliverUser implements Serializable {
  /**
   * Fixing the UID at 1 lets Java serialization read bytes written before fields were added or
   * removed: new fields come back null and dropped ones are skipped. Changing this number makes
   * every earlier stream fail with InvalidClassException.
   */
  private static final long serialVersionUID = 1L;
  /**
   * organizationRole of a lord (城主, see CastellanSettingActivity); the same value as
   * CsDeliverUser.ORGANIZATION_ROLE_LORD.
   */
  public static final Byte ORGANIZATION_ROLE_LORD = 1;

  /**
   * Integer, while Merchant ids are Long: Integer.valueOf(5).equals(Long.valueOf(5)) is false, so
   * convert one side before comparing a deliverer id with a Long.
   */
  private Integer id = null;
  private String loginName = null;
  private String name = null;
  private String password = null;
  /**
   * cmbcPassport and cmbcPassportText are set independently; nothing in this class derives the
   * text from the byte.
   */
  private Byte cmbcPassport = null;
  private String cmbcPassportText = null;
  private String alipayAccount = null;
  private Byte role = null;
  private String smallPhotoUrl = null;
  private String largePhotoUrl = null;
  private Integer credit = null;
  private Byte rank = null;
  /**
   * Latitude and longitude are Double so an unknown position stays null, where a primitive would
   * default to 0.0, which is a real coordinate. This pair and curLatitude/curLongitude are
   * separate fields, and setting one pair leaves the other as it was.
   */
  private Double latitude = null;
  private Double longitude = null;
  private String address = null;
  /**
   * A Boolean that may be null: code such as if (user.getAvailable()) unboxes it and throws
   * NullPointerException when the value was never set, so test Boolean.TRUE.equals(...) where null
   * is possible.
   */
  private Boolean available = null;
  /**
   * Byte holds -128 to 127 and Short, used for deliverSpeed, holds -32768 to 32767; a larger
   * number has to be narrowed by the caller before the setter takes it, e.g. (byte) 200 stores
   * -56.
   */
  private Byte deliverDistance = null;
  private Short deliverSpeed = null;
  /**
   * Dates pass through Gson's default date adapter as formatted text, not as epoch numbers, so
   * JSON written by toJson reads back only through a Gson with the same date settings.
   */
  private Date createTime = null;
  private Date updateTime = null;
  private String clientId = null;
  private String identityNumber = null;
  private String identityPhotoUrl = null;
  private String identityBackPhotoUrl = null;
  private Byte withdrawWay = null;
  private String bank = null;
  private String bankAccount = null;
  private String bankAccountName = null;
  private String bankSubName = null;
  private String inviteCode = null;
  private String healthCertNumber = null;
  private String healthCertPhotoUrl = null;
  private String area = null;
  /**
   * orderNumber, dailyOrderNumber, processingOrderNumber and onHandOrderCount are independent
   * values; nothing in this class sums them or keeps one consistent with another, so each must be
   * set on its own.
   */
  private Integer orderNumber = null;
  private Double quality = null;
  private Integer dailyOrderNumber = null;
  private Double dailyIncome = null;
  private Integer processingOrderNumber = null;
  private String inviteDeliverName = null;
  /**
   * Gson names JSON keys after fields, not getters, so this key is isFavorite; renaming a field
   * leaves it null when earlier stored JSON is read, because Gson skips keys it does not know.
   */
  private Boolean isFavorite = null;
  private Boolean isBlackList = null;
  private String hxUserId = null;
  private String hxPassword = null;
  private Integer linmi = null;
  private String reservePhone = null;
  private String trafficTool = null;
  private Byte autoCertificateStatus = null;
  /**
   * Long holds values past Integer.MAX_VALUE, 2147483647; its unit is not fixed by this class.
   */
  private Long openPaidanTimeLenth = null;
  /**
   * Test for a lord with ORGANIZATION_ROLE_LORD.equals(getOrganizationRole()): calling equals on
   * the constant means a null role gives false instead of a NullPointerException.
   */
  private Byte organizationRole = null;
  private Integer onHandOrderCount = null;
  private Double curLatitude = null;
  private Double curLongitude = null;
  private String education = null;
  private String work = null;
  private String skillTags = null;
  private String county = null;
  private String town = null;
  private String merchantLoginName = null;
  /**
   * Long, the same type as Merchant.getId(), so boundMerchantId.equals(merchant.getId()) compares
   * them directly; e.g. 42L against 42L gives true.
   */
  private Long boundMerchantId = null;
  private Boolean isSupportOneKeyChangeOrderToDs = null;
  private Double merchantAccountBalance = null;
  private Integer acceptOrderScore = null;
  private Boolean needCantackCustomerService = null;
  private Boolean needUpdateIDInfo = null;
  private String certificateTip = null;
  private String job = null;
  private String city = null;
  private String vestId = null;

  /**
   * Every accessor in this class stores or returns the field as it is, so null passes through both
   * ways and no setter rejects any value.
   */
  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public String getLoginName() {
    return loginName;
  }
  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }

  public String getPassword() {
    return password;
  }
  public void setPassword(String password) {
    this.password = password;
  }

  public Byte getCmbcPassport() {
    return cmbcPassport;
  }
  public void setCmbcPassport(Byte cmbcPassport) {
    this.cmbcPassport = cmbcPassport;
  }

  public String getCmbcPassportText() {
    return cmbcPassportText;
  }
  public void setCmbcPassportText(String cmbcPassportText) {
    this.cmbcPassportText = cmbcPassportText;
  }

  public String getAlipayAccount() {
    return alipayAccount;
  }
  public void setAlipayAccount(String alipayAccount) {
    this.alipayAccount = alipayAccount;
  }

  public Byte getRole() {
    return role;
  }
  public void setRole(Byte role) {
    this.role = role;
  }

  public String getSmallPhotoUrl() {
    return smallPhotoUrl;
  }
  public void setSmallPhotoUrl(String smallPhotoUrl) {
    this.smallPhotoUrl = smallPhotoUrl;
  }

  public String getLargePhotoUrl() {
    return largePhotoUrl;
  }
  public void setLargePhotoUrl(String largePhotoUrl) {
    this.largePhotoUrl = largePhotoUrl;
  }

  public Integer getCredit() {
    return credit;
  }
  public void setCredit(Integer credit) {
    this.credit = credit;
  }

  public Byte getRank() {
    return rank;
  }
  public void setRank(Byte rank) {
    this.rank = rank;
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

  public String getAddress() {
    return address;
  }
  public void setAddress(String address) {
    this.address = address;
  }

  public Boolean getAvailable() {
    return available;
  }
  public void setAvailable(Boolean available) {
    this.available = available;
  }

  public Byte getDeliverDistance() {
    return deliverDistance;
  }
  public void setDeliverDistance(Byte deliverDistance) {
    this.deliverDistance = deliverDistance;
  }

  public Short getDeliverSpeed() {
    return deliverSpeed;
  }
  public void setDeliverSpeed(Short deliverSpeed) {
    this.deliverSpeed = deliverSpeed;
  }

  /**
   * Returns the stored Date itself, not a copy; a caller that calls setTime on it changes this
   * user's createTime, and the same holds for updateTime and for the Date given to either setter.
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

  public String getClientId() {
    return clientId;
  }
  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public String getIdentityNumber() {
    return identityNumber;
  }
  public void setIdentityNumber(String identityNumber) {
    this.identityNumber = identityNumber;
  }

  public String getIdentityPhotoUrl() {
    return identityPhotoUrl;
  }
  public void setIdentityPhotoUrl(String identityPhotoUrl) {
    this.identityPhotoUrl = identityPhotoUrl;
  }

  public String getIdentityBackPhotoUrl() {
    return identityBackPhotoUrl;
  }
  public void setIdentityBackPhotoUrl(String identityBackPhotoUrl) {
    this.identityBackPhotoUrl = identityBackPhotoUrl;
  }

  public Byte getWithdrawWay() {
    return withdrawWay;
  }
  public void setWithdrawWay(Byte withdrawWay) {
    this.withdrawWay = withdrawWay;
  }

  public String getBank() {
    return bank;
  }
  public void setBank(String bank) {
    this.bank = bank;
  }

  public String getBankAccount() {
    return bankAccount;
  }
  public void setBankAccount(String bankAccount) {
    this.bankAccount = bankAccount;
  }

  public String getBankAccountName() {
    return bankAccountName;
  }
  public void setBankAccountName(String bankAccountName) {
    this.bankAccountName = bankAccountName;
  }

  public String getBankSubName() {
    return bankSubName;
  }
  public void setBankSubName(String bankSubName) {
    this.bankSubName = bankSubName;
  }

  public String getInviteCode() {
    return inviteCode;
  }
  public void setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
  }

  public String getHealthCertNumber() {
    return healthCertNumber;
  }
  public void setHealthCertNumber(String healthCertNumber) {
    this.healthCertNumber = healthCertNumber;
  }

  public String getHealthCertPhotoUrl() {
    return healthCertPhotoUrl;
  }
  public void setHealthCertPhotoUrl(String healthCertPhotoUrl) {
    this.healthCertPhotoUrl = healthCertPhotoUrl;
  }

  public String getArea() {
    return area;
  }
  public void setArea(String area) {
    this.area = area;
  }

  public Integer getOrderNumber() {
    return orderNumber;
  }
  public void setOrderNumber(Integer orderNumber) {
    this.orderNumber = orderNumber;
  }

  public Double getQuality() {
    return quality;
  }
  public void setQuality(Double quality) {
    this.quality = quality;
  }

  public Integer getDailyOrderNumber() {
    return dailyOrderNumber;
  }
  public void setDailyOrderNumber(Integer dailyOrderNumber) {
    this.dailyOrderNumber = dailyOrderNumber;
  }

  public Double getDailyIncome() {
    return dailyIncome;
  }
  public void setDailyIncome(Double dailyIncome) {
    this.dailyIncome = dailyIncome;
  }

  public Integer getProcessingOrderNumber() {
    return processingOrderNumber;
  }
  public void setProcessingOrderNumber(Integer processingOrderNumber) {
    this.processingOrderNumber = processingOrderNumber;
  }

  public String getInviteDeliverName() {
    return inviteDeliverName;
  }
  public void setInviteDeliverName(String inviteDeliverName) {
    this.inviteDeliverName = inviteDeliverName;
  }

  /**
   * Named getIsFavorite rather than isFavorite because the type is Boolean, not boolean; JavaBeans
   * introspection treats is-prefixed getters as properties only for primitive boolean.
   */
  public Boolean getIsFavorite() {
    return isFavorite;
  }
  public void setIsFavorite(Boolean isFavorite) {
    this.isFavorite = isFavorite;
  }

  public Boolean getIsBlackList() {
    return isBlackList;
  }
  public void setIsBlackList(Boolean isBlackList) {
    this.isBlackList = isBlackList;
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

  public Integer getLinmi() {
    return linmi;
  }
  public void setLinmi(Integer linmi) {
    this.linmi = linmi;
  }

  public String getReservePhone() {
    return reservePhone;
  }
  public void setReservePhone(String reservePhone) {
    this.reservePhone = reservePhone;
  }

  public String getTrafficTool() {
    return trafficTool;
  }
  public void setTrafficTool(String trafficTool) {
    this.trafficTool = trafficTool;
  }

  public Byte getAutoCertificateStatus() {
    return autoCertificateStatus;
  }
  public void setAutoCertificateStatus(Byte autoCertificateStatus) {
    this.autoCertificateStatus = autoCertificateStatus;
  }

  public Long getOpenPaidanTimeLenth() {
    return openPaidanTimeLenth;
  }
  public void setOpenPaidanTimeLenth(Long openPaidanTimeLenth) {
    this.openPaidanTimeLenth = openPaidanTimeLenth;
  }

  public Byte getOrganizationRole() {
    return organizationRole;
  }
  public void setOrganizationRole(Byte organizationRole) {
    this.organizationRole = organizationRole;
  }

  public Integer getOnHandOrderCount() {
    return onHandOrderCount;
  }
  public void setOnHandOrderCount(Integer onHandOrderCount) {
    this.onHandOrderCount = onHandOrderCount;
  }

  public Double getCurLatitude() {
    return curLatitude;
  }
  public void setCurLatitude(Double curLatitude) {
    this.curLatitude = curLatitude;
  }

  public Double getCurLongitude() {
    return curLongitude;
  }
  public void setCurLongitude(Double curLongitude) {
    this.curLongitude = curLongitude;
  }

  public String getEducation() {
    return education;
  }
  public void setEducation(String education) {
    this.education = education;
  }

  public String getWork() {
    return work;
  }
  public void setWork(String work) {
    this.work = work;
  }

  public String getSkillTags() {
    return skillTags;
  }
  public void setSkillTags(String skillTags) {
    this.skillTags = skillTags;
  }

  public String getCounty() {
    return county;
  }
  public void setCounty(String county) {
    this.county = county;
  }

  public String getTown() {
    return town;
  }
  public void setTown(String town) {
    this.town = town;
  }

  public String getMerchantLoginName() {
    return merchantLoginName;
  }
  public void setMerchantLoginName(String merchantLoginName) {
    this.merchantLoginName = merchantLoginName;
  }

  public Long getBoundMerchantId() {
    return boundMerchantId;
  }
  public void setBoundMerchantId(Long boundMerchantId) {
    this.boundMerchantId = boundMerchantId;
  }

  public Boolean getIsSupportOneKeyChangeOrderToDs() {
    return isSupportOneKeyChangeOrderToDs;
  }
  public void setIsSupportOneKeyChangeOrderToDs(Boolean isSupportOneKeyChangeOrderToDs) {
    this.isSupportOneKeyChangeOrderToDs = isSupportOneKeyChangeOrderToDs;
  }

  public Double getMerchantAccountBalance() {
    return merchantAccountBalance;
  }
  public void setMerchantAccountBalance(Double merchantAccountBalance) {
    this.merchantAccountBalance = merchantAccountBalance;
  }

  public Integer getAcceptOrderScore() {
    return acceptOrderScore;
  }
  public void setAcceptOrderScore(Integer acceptOrderScore) {
    this.acceptOrderScore = acceptOrderScore;
  }

  public Boolean getNeedCantackCustomerService() {
    return needCantackCustomerService;
  }
  public void setNeedCantackCustomerService(Boolean needCantackCustomerService) {
    this.needCantackCustomerService = needCantackCustomerService;
  }

  public Boolean getNeedUpdateIDInfo() {
    return needUpdateIDInfo;
  }
  public void setNeedUpdateIDInfo(Boolean needUpdateIDInfo) {
    this.needUpdateIDInfo = needUpdateIDInfo;
  }

  public String getCertificateTip() {
    return certificateTip;
  }
  public void setCertificateTip(String certificateTip) {
    this.certificateTip = certificateTip;
  }

  public String getJob() {
    return job;
  }
  public void setJob(String job) {
    this.job = job;
  }

  public String getCity() {
    return city;
  }
  public void setCity(String city) {
    this.city = city;
  }

  public String getVestId() {
    return vestId;
  }
  public void setVestId(String vestId) {
    this.vestId = vestId;
  }

  /**
   * Gson form of the user, read back with new Gson().fromJson(json, DeliverUser.class).
   */
  public static String toJson(DeliverUser deliverUser) {
    // Default Gson leaves out null fields, so a user with only id 7 set becomes {"id":7} and every
    // other field reads back null; passing null as the argument yields the text null.
    return new Gson().toJson(deliverUser);
  }
}
