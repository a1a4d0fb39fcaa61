package com.fennetor.protocol;

/**
 * A message from a scalper that a deliver received, kept with the phone number found in it.
 */
public class CsScalperMessage {
	private Integer deliverId;
	/**
	 * Held apart from message; this class does not search message for it, so it must be set on its
	 * own.
	 */
	private String phone;
	private String message;
	/**
	 * A Long, null until set.
	 */
	private Long createTime;

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
