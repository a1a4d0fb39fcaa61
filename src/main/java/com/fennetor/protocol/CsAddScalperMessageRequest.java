/*
 * Request to add a scalper message, wrapping one message object that is null until set.
 */
package com.fennetor.protocol;

public class CsAddScalperMessageRequest {
	private CsScalperMessage scalperMessage;

	public CsScalperMessage getScalperMessage() {
		return scalperMessage;
	}

	public void setScalperMessage(CsScalperMessage scalperMessage) {
		this.scalperMessage = scalperMessage;
	}
}
