/*
 * Holds one delivery user's profile as a plain data object. It covers identity and login data,
 * chat credentials, payout and bank details, position, delivery statistics, certification state
 * and flags worked out for the client. Every field is a boxed type or reference, so a field that
 * was never set reads as null rather than 0 or false, and callers can tell missing data from a
 * real value; isPartner is the only one that starts at false. Each getter and setter stores or
 * returns its field directly, with no checks, copying or derived values. Only setVestId and
 * setCmbcPassportText return the object so calls can be chained; every other setter returns void.
 */
package com.fennetor.protocol;

import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at its initial
 * value, and the object is filled in entirely through the setters.
 */
public class CsDeliverUser {
	/**
	 * Integer rather than int, so a missing id stays null instead of defaulting to 0.
	 */
	private Integer id=null;
	private String loginName=null;
	private String name=null;
	private String password=null;
	/**
	 * A status code whose display wording goes into cmbcPassportText; the two are set separately,
	 * and nothing here keeps them in step.
	 */
	private Byte cmbcPassport=null;
//	说明：对用户的招行存折办理状态信息进行解释的文字
	private String cmbcPassportText=null;

	private String alipayAccount=null;
	/**
	 * A role code with no named values in this class, unlike organizationRole and gender.
	 */
	private Byte role=null;
	private String smallPhotoUrl=null;
	private String largePhotoUrl=null;
	private Integer credit=null;
	private Byte rank=null;
	/**
	 * The stored position and heading; curLatitude and curLongitude are a separate pair, so a
	 * write to one pair never shows up in the other.
	 */
	private Double latitude=null;
	private Double longitude=null;
	private Double magneticHeading=null;
	private String  address=null;
	private Boolean available=null;
	/**
	 * Byte limits deliverDistance and deliverQuality to -128..127, and deliverSpeed, a Short, to
	 * -32768..32767. A larger value cast down from a wider type wraps, for example (byte) 200
	 * becomes -56, so these fields must be widened if the range grows.
	 */
	private Byte deliverDistance=null;
	private Byte deliverQuality=null;
	private Short deliverSpeed=null;
	/**
	 * The getters return these Date instances themselves, so a caller that calls setTime on one
	 * also changes this object's timestamp.
	 */
	private Date createTime=null;
	private Date updateTime=null;
	private String clientId=null;
	private String identityNumber=null;
	private String identityPhotoUrl=null;
	private String identityBackPhotoUrl=null;
	/**
	 * A code for the payout method. alipayAccount and the bank fields hold account details
	 * separately, and nothing here checks which of them are filled for a given code.
	 */
	private Byte withdrawWay=null;
	private String bank=null;
	private String bankAccount=null;
	private String bankAccountName=null;
	private String bankSubName=null;
	private String inviteCode=null;
	private String healthCertNumber = null;
	private String healthCertPhotoUrl = null;
	private String area=null;
	/**
	 * These counts and figures are snapshots set by the caller, and none is derived from another
	 * field here; for example, dailyIncome is not computed from dailyOrderNumber.
	 */
	private Integer orderNumber=null;
	private Double quality=null;
	/**
	 * Although these fields have no initializer, they still start as null like the explicit =null
	 * fields, because object fields default to null.
	 */
	private Integer dailyOrderNumber;
	private Double dailyIncome;
	private Integer processingOrderNumber;
	private String inviteDeliverName=null;
	/**
	 * These Boolean flags have three states: null when never set, true or false. Test them with
	 * Boolean.TRUE.equals(...), because unboxing a null flag throws NullPointerException.
	 */
	private Boolean isFavorite=null;
	private Boolean isBlackList=null;
	private Integer myServiceNumber=null;
	private String hxUserId=null;
	private String hxPassword=null;
	/**
	 * merchantId and boundMerchantId are separate Long fields with their own setters; setting one
	 * never touches the other.
	 */
	private Long merchantId;
	private Integer linmi;
	private Double acceptPaidanRate=null;
	private String reservePhone=null;
	private String trafficTool=null;
	/**
	 * The list is stored and returned as the same reference, and no copy is made here, so edits
	 * made through the getter's result change this object; impressionTags behaves the same way.
	 */
	private List<Byte> orderTypes=null;
	private Integer orderDistance=null;
	private Byte autoCertificateStatus=null;
	private Long openPaidanTimeLenth=null;
	private String certificationUrl=null;
	/**
	 * 是否是该骑兵公司的合作伙伴
	 */
	private Boolean isPartner=false;
	/**
	 * ORGANIZATION_ROLE_LORD (1) and ORGANIZATION_ROLE_KNIGHT (2) are the values this class names
	 * for it, but the setter accepts any Byte, including null.
	 */
	private Byte organizationRole =null;
	private Integer onHandOrderCount =null;
	/**
	 * 可能在公司已认证时，每隔一段时间上传上来的
	 */
	private Double curLatitude =null;
	private Double curLongitude =null;
	/**
	 * 学历
	 */
	private String education=null;
	private String work=null;
	/**
	 * 技能标签
	 */
	private String skillTags=null;
	private String county;
	private String town;

	public void setCmbcPassport(Byte cmbcPassport) {
		this.cmbcPassport = cmbcPassport;
	}
	public Byte getCmbcPassport() {
		return cmbcPassport;
	}
	/**
	 * 商家这边的登陆名，sudo装成商家时，传上来的用户名
	 */
	private String merchantLoginName=null;
	public void setMerchantLoginName(String merchantLoginName) {
		this.merchantLoginName = merchantLoginName;
	}
	public String getMerchantLoginName() {
		return merchantLoginName;
	}
	/**
	 * Declared next to its accessors rather than with the fields above; where a field is placed
	 * has no effect on behaviour.
	 */
	private Long boundMerchantId=null;
	public void setBoundMerchantId(Long boundMerchantId) {
		this.boundMerchantId = boundMerchantId;
	}
	public Long getBoundMerchantId() {
		return boundMerchantId;
	}
	/**
	 * 是否支持一键换单到帮送
	 */
	private Boolean isSupportOneKeyChangeOrderToDs=null;
	public void setIsSupportOneKeyChangeOrderToDs(Boolean isSupportOneKeyChangeOrderToDs) {
		this.isSupportOneKeyChangeOrderToDs = isSupportOneKeyChangeOrderToDs;
	}
	public Boolean getIsSupportOneKeyChangeOrderToDs() {
		return isSupportOneKeyChangeOrderToDs;
	}

	/**
	 * 商家账号的体现余额
	 */
	private Double merchantAccountBalance;
	/**
	 * Stores the balance exactly as given. Because it is a Double, a sum such as 0.1 + 0.2 reads
	 * back as 0.30000000000000004, so round before showing or comparing; dailyIncome works the
	 * same way.
	 */
	public void setMerchantAccountBalance(Double merchantAccountBalance) {
		this.merchantAccountBalance = merchantAccountBalance;
	}
	public Double getMerchantAccountBalance() {
		return merchantAccountBalance;
	}

	private String mapIconUrl=null;
	public void setMapIconUrl(String mapIconUrl) {
		this.mapIconUrl = mapIconUrl;
	}
	public String getMapIconUrl() {
		return mapIconUrl;
	}
	public void setMagneticHeading(Double magneticHeading) {
		this.magneticHeading = magneticHeading;
	}
	public Double getMagneticHeading() {
		return magneticHeading;
	}
	private Byte residentStatus = null;
	public void setResidentStatus(Byte residentStatus) {
		this.residentStatus = residentStatus;
	}
	public Byte getResidentStatus() {
		return residentStatus;
	}
	/**
	 * Integer so an unknown age stays null; no range is enforced, so a negative value is stored as
	 * given.
	 */
	private Integer age = null;
	public void setAge(Integer age) {
		this.age = age;
	}
	public Integer getAge() {
		return age;
	}
	private Byte gender = null;
	public void setGender(Byte gender) {
		this.gender = gender;
	}
	public Byte getGender() {
		return gender;
	}
	/**
	 * Values for gender: GENDER_MALE is 0 and GENDER_FEMALE is 1. Because gender is boxed and may
	 * be null, compare with GENDER_MALE.equals(gender), which yields false for null instead of
	 * throwing.
	 */
	public static final Byte GENDER_MALE = (byte)0;
	public static final Byte GENDER_FEMALE = (byte)1;
	private List<String> impressionTags = null;
	public void setImpressionTags(List<String> impressionTags) {
		this.impressionTags = impressionTags;
	}
	public List<String> getImpressionTags() {
		return impressionTags;
	}
	private Integer acceptOrderScore = null;
	public void setAcceptOrderScore(Integer acceptOrderScore) {
		this.acceptOrderScore = acceptOrderScore;
	}
	public Integer getAcceptOrderScore() {
		return acceptOrderScore;
	}

	/**
	 * 谈心信用极低的骑兵，客户端提示她找客服
	 */
	private Boolean needCantackCustomerService = null;
	public void setNeedCantackCustomerService(Boolean needCantackCustomerService) {
		this.needCantackCustomerService = needCantackCustomerService;
	}
	public Boolean getNeedCantackCustomerService() {
		return needCantackCustomerService;
	}
//	是否需要更新身份证
	private Boolean needUpdateIDInfo;
	public void setNeedUpdateIDInfo(Boolean needUpdateIDInfo) {
		this.needUpdateIDInfo = needUpdateIDInfo;
	}
	public Boolean getNeedUpdateIDInfo() {
		return needUpdateIDInfo;
	}
	/**
	 * 注册时证书认证时，当前状态的简介
	 */
	private String certificateTip=null;
	public void setCertificateTip(String certificateTip) {
		this.certificateTip = certificateTip;
	}
	public String getCertificateTip() {
		return certificateTip;
	}
	/**
	 * Static Byte values for organizationRole that all instances share; test with
	 * ORGANIZATION_ROLE_LORD.equals(role) so a null role gives false.
	 */
	public static final Byte ORGANIZATION_ROLE_LORD = 1;
	public static final Byte ORGANIZATION_ROLE_KNIGHT = 2;
	public void setEducation(String education) {
		this.education = education;
	}
	public String getEducation() {
		return education;
	}
	public void setSkillTags(String skillTags) {
		this.skillTags = skillTags;
	}

	public String getSkillTags() {
		return skillTags;
	}
	public void setWork(String work) {
		this.work = work;
	}
	public String getWork() {
		return work;
	}

	public void setCounty(String county) {
		this.county = county;
	}
	public String getCounty() {
		return county;
	}
	public void setTown(String town) {
		this.town = town;
	}
	public String getTown() {
		return town;
	}
	public void setCurLatitude(Double curLatitude) {
		this.curLatitude = curLatitude;
	}
	public Double getCurLatitude() {
		return curLatitude;
	}
	public void setCurLongitude(Double curLongitude) {
		this.curLongitude = curLongitude;
	}
	public Double getCurLongitude() {
		return curLongitude;
	}
	public void setOnHandOrderCount(Integer onHandOrderCount) {
		this.onHandOrderCount = onHandOrderCount;
	}
	public Integer getOnHandOrderCount() {
		return onHandOrderCount;
	}
	public void setOrganizationRole(Byte organizationRole) {
		this.organizationRole = organizationRole;
	}
	public Byte getOrganizationRole() {
		return organizationRole;
	}
	public void setIsPartner(Boolean isPartner) {
		this.isPartner = isPartner;
	}
	public Boolean getIsPartner() {
		return isPartner;
	}
	public void setCertificationUrl(String certificationUrl) {
		this.certificationUrl = certificationUrl;
	}
	public String getCertificationUrl() {
		return certificationUrl;
	}
	public void setOpenPaidanTimeLenth(Long openPaidanTimeLenth) {
		this.openPaidanTimeLenth = openPaidanTimeLenth;
	}
	public Long getOpenPaidanTimeLenth() {
		return openPaidanTimeLenth;
	}
	public void setTrafficTool(String trafficTool) {
		this.trafficTool = trafficTool;
	}
	public String getTrafficTool() {
		return trafficTool;
	}
	public String getReservePhone() {
		return reservePhone;
	}
	public void setReservePhone(String reservePhone) {
		this.reservePhone = reservePhone;
	}
	private String job=null;
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	private String city = null;
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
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
	public Byte getDeliverQuality() {
		return deliverQuality;
	}
	public void setDeliverQuality(Byte deliverQuality) {
		this.deliverQuality = deliverQuality;
	}
	public Short getDeliverSpeed() {
		return deliverSpeed;
	}
	public void setDeliverSpeed(Short deliverSpeed) {
		this.deliverSpeed = deliverSpeed;
	}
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
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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
	public String getInviteCode() {
		return inviteCode;
	}
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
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
	public String getBankSubName() {
		return bankSubName;
	}
	public void setBankSubName(String bankSubName) {
		this.bankSubName = bankSubName;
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
	public Boolean getIsFavorite() {
		return isFavorite;
	}
	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
	public Integer getMyServiceNumber() {
		return myServiceNumber;
	}
	public void setMyServiceNumber(Integer myServiceNumber) {
		this.myServiceNumber = myServiceNumber;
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
	public Long getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}
	public Integer getLinmi() {
		return linmi;
	}
	public void setLinmi(Integer linmi) {
		this.linmi = linmi;
	}
	public Double getAcceptPaidanRate() {
		return acceptPaidanRate;
	}
	public void setAcceptPaidanRate(Double acceptPaidanRate) {
		this.acceptPaidanRate = acceptPaidanRate;
	}
	public List<Byte> getOrderTypes() {
		return orderTypes;
	}
	public void setOrderTypes(List<Byte> orderTypes) {
		this.orderTypes = orderTypes;
	}
	public Integer getOrderDistance() {
		return orderDistance;
	}
	public void setOrderDistance(Integer orderDistance) {
		this.orderDistance = orderDistance;
	}
	public void setAutoCertificateStatus(Byte autoCertificateStatus) {
		this.autoCertificateStatus = autoCertificateStatus;
	}
	public Byte getAutoCertificateStatus() {
		return autoCertificateStatus;
	}
	public String getIdentityBackPhotoUrl() {
		return identityBackPhotoUrl;
	}
	public void setIdentityBackPhotoUrl(String identityBackPhotoUrl) {
		this.identityBackPhotoUrl = identityBackPhotoUrl;
	}
	public Boolean getIsBlackList() {
		return isBlackList;
	}
	public void setIsBlackList(Boolean isBlackList) {
		this.isBlackList = isBlackList;
	}
	public String getHealthCertNumber() {
		return healthCertNumber;
	}

	public void setHealthCertNumber(String healthCertNumber) {
		this.healthCertNumber = healthCertNumber;
	}

	private String vestId;
	public String getVestId() {
		return vestId;
	}

	/**
	 * Returns this so calls can chain, for example user.setVestId(v).setCmbcPassportText(t);
	 * changing the return type to void would break callers that chain it.
	 */
	public CsDeliverUser setVestId(String vestId) {
		this.vestId = vestId;
		return this;
	}

	/**
	 * 配送枢纽标签
	 */
	private String deliverySiteName;

	public String getDeliverySiteName() {
		return deliverySiteName;
	}

	public void setDeliverySiteName(String deliverySiteName) {
		this.deliverySiteName = deliverySiteName;
	}

	/**
	 * 该次对新增dr_merchant_code表的骑兵的打印许可，是给打印客户端用的，false则不打印
	 */
	private Boolean canPrintMerchantCode;

	public Boolean getCanPrintMerchantCode() {
		return canPrintMerchantCode;
	}

	public void setCanPrintMerchantCode(Boolean canPrintMerchantCode) {
		this.canPrintMerchantCode = canPrintMerchantCode;
	}
	
	public String getCmbcPassportText() {
		return cmbcPassportText;
	}
	/**
	 * Returns this like setVestId; it only stores the text and never reads or changes
	 * cmbcPassport.
	 */
	public CsDeliverUser setCmbcPassportText(String cmbcPassportText) {
		this.cmbcPassportText = cmbcPassportText;
		return this;
	}
}
