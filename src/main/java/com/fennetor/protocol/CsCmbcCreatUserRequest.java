package com.fennetor.protocol;

/**
 * Creates the bank user with the verification code.
 */
public class CsCmbcCreatUserRequest {
	/**
	 * Kept as a String so leading zeros survive; 0123 as a number would lose its 0.
	 */
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
