/*
 * Holds an employee of a merchant as boxed fields that start null; the getters and setters read
 * and store each field with no checks.
 */
package com.fennetor.protocol;

import java.util.Date;

/**
 * Employee of a merchant; UserDataConverter copies it to and from Employee.
 */
public class CsEmployee {
	/**
	 * id is an Integer while merchantId is a Long, so neither can be assigned to the other without
	 * a conversion.
	 */
	private Integer id;
	private Long merchantId;
	private String name;
	private String openId;
	private String phoneNumber;
	private String photoUrl;
	/**
	 * status is a Byte, holding values from -128 to 127.
	 */
	private Byte status;
	private String comment;
	/**
	 * createTime and updateTime are stored and returned as the same Date objects the caller
	 * passed, so changing such a Date later also changes this employee.
	 */
	private Date createTime;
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
