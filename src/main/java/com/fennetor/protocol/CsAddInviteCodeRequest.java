/*
 * Request to attach an invite code to a deliver user; the id is a primitive int defaulting to 0,
 * and the code starts null.
 */
package com.fennetor.protocol;

public class CsAddInviteCodeRequest {
	private int deliverId;
	private String inviteCode;

	public int getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(int deliverId) {
		this.deliverId = deliverId;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}
}
