package com.fennetor.protocol;

/**
 * Part of every response envelope. status is SUCCESSFUL when the action ran; otherwise message
 * may tell why.
 */
public class CsMandatoryResponse {
	/**
	 * SUCCESSFUL is the only constant, so any other outcome can only show as a null status.
	 */
	public static enum Status {
		SUCCESSFUL,
	}

	/**
	 * Test with == Status.SUCCESSFUL. That comparison gives false, not an exception, when status
	 * is null.
	 */
	private Status status;
	private String message;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
