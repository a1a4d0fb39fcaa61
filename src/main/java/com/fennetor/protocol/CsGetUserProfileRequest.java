package com.fennetor.protocol;

/**
 * Asks for the profile of a user or of a deliver user.
 */
public class CsGetUserProfileRequest {
	private Long userId;
	/**
	 * Integer, unlike the Long userId. Each is null until set, and the two are set independently.
	 */
	private Integer deliverUserId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getDeliverUserId() {
		return deliverUserId;
	}

	public void setDeliverUserId(Integer deliverUserId) {
		this.deliverUserId = deliverUserId;
	}
}
