package com.fennetor.protocol;

/**
 * Asks for the topics of the home page, for a user if one is logged in.
 */
public class CsTopicRequest {
	/**
	 * A Long that stays null when no user is logged in.
	 */
	private Long userId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
