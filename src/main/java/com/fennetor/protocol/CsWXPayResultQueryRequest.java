package com.fennetor.protocol;

/**
 * Asks for the result of a WeChat payment by its trade number.
 */
public class CsWXPayResultQueryRequest {
	/**
	 * Type declares no constants, so the only value the type field can hold is null.
	 */
	public static enum Type {
	}

	private String outTradeNo;
	private Type type;

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
