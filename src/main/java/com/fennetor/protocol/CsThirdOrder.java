/*
 * Pairs a thirdOrderId string with a Byte status that starts at 0 rather than null.
 */
package com.fennetor.protocol;

public class CsThirdOrder {
	
	private String thirdOrderId;
	/**
	 * setStatus accepts null, after which unboxing getStatus() into a byte throws
	 * NullPointerException.
	 */
	private Byte status = 0;

	public String getThirdOrderId() {
		return thirdOrderId;
	}

	public void setThirdOrderId(String thirdOrderId) {
		this.thirdOrderId = thirdOrderId;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

}
