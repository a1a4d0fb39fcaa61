/*
 * Flat mutable holder for one merchant: 47 private fields with plain getters and setters and no
 * validation, defaults or derived values. The nested CsMerchantProfile and the list of
 * CsMerchantActivity are stored and returned by reference, so editing what a getter returns edits
 * this object.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * Merchant as the server sends it; UserDataConverter copies it to and from Merchant.
 */
public class CsMerchant {
	private String name;
	private String description;
	private String phoneNumber;
	/**
	 * parentId is an Integer while id is a Long, so a parent reference above Integer.MAX_VALUE
	 * (2147483647) cannot be stored here.
	 */
	private Integer parentId;
	/**
	 * type, flag and role are Byte codes limited to -128..127; this class defines no names for
	 * their values.
	 */
	private Byte type;
	private Integer credit;
	private String smallPhotoUrl;
	private String rectPhotoUrl;
	/**
	 * latitude and longitude are separate nullable Doubles; a merchant with only one of them set
	 * has no usable position.
	 */
	private Double latitude;
	private Double longitude;
	private String address;
	private String detailAddress;
	private String city;
	private String county;
	/**
	 * availableTime is free text, while deliverTime is a Short (at most 32767); neither is parsed
	 * or checked here.
	 */
	private String availableTime;
	private Short deliverTime;
	private Byte flag;
	private Byte role;
	private String clientId;
	/**
	 * merchantProfile may be null, and getMerchantProfile returns the same instance that was set,
	 * not a copy.
	 */
	private CsMerchantProfile merchantProfile;
	/**
	 * minDeliverFee is a nullable Double; unboxing it before it is set throws
	 * NullPointerException.
	 */
	private Double minDeliverFee;
	private String loginName;
	private String password;
	private String code;
	private String notice;
	/**
	 * priceRate, qualityRate and completeRate are plain Doubles with no range check, so a rate is
	 * not clamped to 0..1 or any other range here.
	 */
	private Double priceRate;
	private String photoPath;
	/**
	 * manjianActivities and discountActivities are single Strings, unlike activities, which is a
	 * typed list; any structure inside these strings is left to their readers.
	 */
	private String manjianActivities;
	private String discountActivities;
	private String hxUserId;
	private String hxPassword;
	private Double qualityRate;
	private Double completeRate;
	private String linkUrl;
	/**
	 * The Boolean wrappers supportAddSubCategoryEnable and isNew have three states; unboxing a
	 * null one in an if throws NullPointerException, while Boolean.TRUE.equals(value) treats null
	 * as false.
	 */
	private Boolean supportAddSubCategoryEnable;
	/**
	 * distance and rating are nullable Doubles stored as given; nothing here computes distance
	 * from the latitude and longitude fields.
	 */
	private Double distance;
	private Double rating;
	private String displayTag;
	/**
	 * playPrice is an Integer while the other amounts here are Doubles, so it holds whole units
	 * only and 12.5 cannot be stored.
	 */
	private Integer playPrice;
	private Boolean isNew;
	/**
	 * orderMoney is a Double kept apart from minDeliverFee; the class compares neither with the
	 * other.
	 */
	private Double orderMoney;
	private String categoryTag;
	private String merchantSlogan;
	private String nearbyOrderTip;
	private String rankCoverImageUrl;
	/**
	 * id is the Long merchant key and is null until set, so a freshly built CsMerchant has no
	 * identity.
	 */
	private Long id;
	/**
	 * activities may be null rather than empty; iterating it without a null check throws
	 * NullPointerException.
	 */
	private List<CsMerchantActivity> activities;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Integer getCredit() {
		return credit;
	}

	public void setCredit(Integer credit) {
		this.credit = credit;
	}

	public String getSmallPhotoUrl() {
		return smallPhotoUrl;
	}

	public void setSmallPhotoUrl(String smallPhotoUrl) {
		this.smallPhotoUrl = smallPhotoUrl;
	}

	public String getRectPhotoUrl() {
		return rectPhotoUrl;
	}

	public void setRectPhotoUrl(String rectPhotoUrl) {
		this.rectPhotoUrl = rectPhotoUrl;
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

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getAvailableTime() {
		return availableTime;
	}

	public void setAvailableTime(String availableTime) {
		this.availableTime = availableTime;
	}

	public Short getDeliverTime() {
		return deliverTime;
	}

	public void setDeliverTime(Short deliverTime) {
		this.deliverTime = deliverTime;
	}

	public Byte getFlag() {
		return flag;
	}

	public void setFlag(Byte flag) {
		this.flag = flag;
	}

	public Byte getRole() {
		return role;
	}

	public void setRole(Byte role) {
		this.role = role;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public CsMerchantProfile getMerchantProfile() {
		return merchantProfile;
	}

	public void setMerchantProfile(CsMerchantProfile merchantProfile) {
		this.merchantProfile = merchantProfile;
	}

	public Double getMinDeliverFee() {
		return minDeliverFee;
	}

	public void setMinDeliverFee(Double minDeliverFee) {
		this.minDeliverFee = minDeliverFee;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public Double getPriceRate() {
		return priceRate;
	}

	public void setPriceRate(Double priceRate) {
		this.priceRate = priceRate;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getManjianActivities() {
		return manjianActivities;
	}

	public void setManjianActivities(String manjianActivities) {
		this.manjianActivities = manjianActivities;
	}

	public String getDiscountActivities() {
		return discountActivities;
	}

	public void setDiscountActivities(String discountActivities) {
		this.discountActivities = discountActivities;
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

	public Double getQualityRate() {
		return qualityRate;
	}

	public void setQualityRate(Double qualityRate) {
		this.qualityRate = qualityRate;
	}

	public Double getCompleteRate() {
		return completeRate;
	}

	public void setCompleteRate(Double completeRate) {
		this.completeRate = completeRate;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Boolean getSupportAddSubCategoryEnable() {
		return supportAddSubCategoryEnable;
	}

	public void setSupportAddSubCategoryEnable(Boolean supportAddSubCategoryEnable) {
		this.supportAddSubCategoryEnable = supportAddSubCategoryEnable;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Double getRating() {
		return rating;
	}

	public void setRating(Double rating) {
		this.rating = rating;
	}

	public String getDisplayTag() {
		return displayTag;
	}

	public void setDisplayTag(String displayTag) {
		this.displayTag = displayTag;
	}

	public Integer getPlayPrice() {
		return playPrice;
	}

	public void setPlayPrice(Integer playPrice) {
		this.playPrice = playPrice;
	}

	/**
	 * With a getIsNew getter on a Boolean field, JavaBeans introspection names the property isNew,
	 * not new.
	 */
	public Boolean getIsNew() {
		return isNew;
	}

	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}

	public Double getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(Double orderMoney) {
		this.orderMoney = orderMoney;
	}

	public String getCategoryTag() {
		return categoryTag;
	}

	public void setCategoryTag(String categoryTag) {
		this.categoryTag = categoryTag;
	}

	public String getMerchantSlogan() {
		return merchantSlogan;
	}

	public void setMerchantSlogan(String merchantSlogan) {
		this.merchantSlogan = merchantSlogan;
	}

	public String getNearbyOrderTip() {
		return nearbyOrderTip;
	}

	public void setNearbyOrderTip(String nearbyOrderTip) {
		this.nearbyOrderTip = nearbyOrderTip;
	}

	public String getRankCoverImageUrl() {
		return rankCoverImageUrl;
	}

	public void setRankCoverImageUrl(String rankCoverImageUrl) {
		this.rankCoverImageUrl = rankCoverImageUrl;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * getActivities returns the stored list itself, so adding to it changes this merchant's
	 * activities.
	 */
	public List<CsMerchantActivity> getActivities() {
		return activities;
	}

	/**
	 * setActivities keeps the caller's list, so later changes to that list show through
	 * getActivities.
	 */
	public void setActivities(List<CsMerchantActivity> activities) {
		this.activities = activities;
	}
}
