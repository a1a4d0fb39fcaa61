/*
 * A plain request bean that carries a deliver's id together with the old and the new password.
 * Nothing here checks or transforms the values, so each field stays null until its setter is
 * called.
 */
package com.fennetor.protocol;

/**
 * Changes the password of a deliver.
 */
public class CsUpdateDeliverPasswordRequest {
	private Integer deliverId;
	private String oldPassword;
	private String newPassword;

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
