package com.fennetor.protocol;

/**
 * Base of the action responses. errorCode stays null when the action succeeded; errorMessage then
 * is null too.
 */
public abstract class AbstractActionResponse {
	/**
	 * Boxed so that null, meaning success, is distinct from any numeric code, 0 included.
	 */
	private Integer errorCode;
	private String errorMessage;

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
