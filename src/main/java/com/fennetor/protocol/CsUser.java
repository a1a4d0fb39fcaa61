/*
 * Holds one customer's profile as exchanged with the server: login data, role, credit, money,
 * coupons, location, community, VIP data, photo and phone. It is a mutable bean with only getters
 * and setters and no validation, so every field is null until set. Boxed types let a missing value
 * be told apart from zero.
 */
package com.fennetor.protocol;

/**
 * Customer user as the server sends it; UserDataConverter copies it to and from User.
 */
public class CsUser {
	/**
	 * The user id is a Long while accountId below is an Integer, so code that moves ids between
	 * them must convert explicitly.
	 */
	private Long id;
	private String loginName;
	private String nickName;
	/**
	 * Stored and returned exactly as set; the bean applies no encoding or masking of its own.
	 */
	private String password;
	private String deviceId;
	/**
	 * A boxed Byte, so null means no role was supplied. The meaning of each code is not defined in
	 * this class.
	 */
	private Byte role;
	private Integer credit;
	private String clientId;
	/**
	 * A Double with no rounding or range check, so a fractional amount is kept exactly as sent.
	 */
	private Double money;
	private String address;
	/**
	 * A nested object held by reference. getCommunity returns the same instance, so changes made
	 * through it also show up in this user.
	 */
	private CsCommunity community;
	private Double latitude;
	private Double longitude;
	private Integer accountId;
	/**
	 * A second phone field, separate from phone below; setting one does not update the other.
	 */
	private String accountPhoneNumber;
	private Integer couponNumber;
	private String hxUserId;
	/**
	 * Like password, this is kept and returned unchanged.
	 */
	private String hxPassword;
	private String photoUrl;
	private Byte sex;
	/**
	 * A free-form String with no enforced format, unlike createDate, which is numeric.
	 */
	private String birthday;
	/**
	 * A boxed Byte code; vipPrivileges, vipLevelImageUrl and upgradeVipDesc are plain strings
	 * stored beside it and are not derived from it here.
	 */
	private Byte vipLevel;
	private String vipPrivileges;
	private String vipLevelImageUrl;
	private Integer score;
	private String upgradeVipDesc;
	// milliseconds since the epoch; UserDataConverter turns it into a Date
	private Long createDate;
	private String phone;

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

	/**
	 * Returns the live nested object, not a copy.
	 */
	public CsCommunity getCommunity() {
		return community;
	}

	public void setCommunity(CsCommunity community) {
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

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
