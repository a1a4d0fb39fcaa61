package com.fennetor.protocol;

/**
 * Asks for a new password for the account of this phone number.
 */
public class CsForgotPasswordRequest {
	/**
	 * A String keeps leading zeros and a leading plus sign intact.
	 */
	private String phoneNumber;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
