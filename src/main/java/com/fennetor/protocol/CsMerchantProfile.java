/*
 * Mutable holder of one merchant owner's profile: personal details, photo URLs, bank details and
 * two Date stamps, with no validation or derived values.
 */
package com.fennetor.protocol;

import java.util.Date;

/**
 * Profile of a merchant owner; UserDataConverter copies it to and from MerchantProfile.
 */
public class CsMerchantProfile {
	private Integer id;
	/**
	 * merchantId is a Long, matching the Long id of CsMerchant, while this profile's own id is an
	 * Integer.
	 */
	private Long merchantId;
	private String name;
	private String portraitUrl;
	/**
	 * gender is a Byte code limited to -128..127; this class names none of its values.
	 */
	private Byte gender;
	/**
	 * age is a stored Integer, not computed from a birth date, so it does not change over time
	 * unless set again.
	 */
	private Integer age;
	private String hometown;
	private String identifyPhotoUrl;
	private String healthCertPhotoUrl;
	private String phoneNumber;
	/**
	 * The four bank strings are independent; nothing here requires them to be set together or
	 * checks their format.
	 */
	private String bank;
	private String bankAccount;
	private String bankAccountName;
	private String bankSubName;
	/**
	 * createTime and updateTime are java.util.Date objects, unlike the Long times in the money
	 * classes; Date is mutable and getCreateTime returns the stored instance, so calling setTime
	 * on the result changes this profile.
	 */
	private Date createTime;
	/**
	 * updateTime is not refreshed by any setter here; it changes only when setUpdateTime is
	 * called.
	 */
	private Date updateTime;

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

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public Byte getGender() {
		return gender;
	}

	public void setGender(Byte gender) {
		this.gender = gender;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getIdentifyPhotoUrl() {
		return identifyPhotoUrl;
	}

	public void setIdentifyPhotoUrl(String identifyPhotoUrl) {
		this.identifyPhotoUrl = identifyPhotoUrl;
	}

	public String getHealthCertPhotoUrl() {
		return healthCertPhotoUrl;
	}

	public void setHealthCertPhotoUrl(String healthCertPhotoUrl) {
		this.healthCertPhotoUrl = healthCertPhotoUrl;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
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
