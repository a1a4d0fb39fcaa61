/*
 * Pairs a reason string with a tip message; both are independent nullable fields with no checks.
 */
package com.fennetor.protocol;

public class CsCancelReason {
	
	private String reason;
	private String tipMessage;

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}

	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}

	public String getTipMessage() {
		return tipMessage;
	}
}
