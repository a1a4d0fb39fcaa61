/*
 * Reply to an action callback, adding only a tip message for the client, null unless set.
 */
package com.fennetor.protocol;

public class CsActionCallbackResponse extends AbstractActionResponse {
	private String tipMessage;

	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}

	public String getTipMessage() {
		return tipMessage;
	}
}
