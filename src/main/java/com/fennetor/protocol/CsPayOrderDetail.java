package com.fennetor.protocol;

/**
 * What a payment is for: its trade number, the body text and the total fee in fen.
 */
public class CsPayOrderDetail {
	private String outTradeNumber;
	private String body;
	/**
	 * An Integer count of fen: 12.50 yuan is sent as 1250, never as a decimal amount.
	 */
	private Integer totalFee;

	public String getOutTradeNumber() {
		return outTradeNumber;
	}

	public void setOutTradeNumber(String outTradeNumber) {
		this.outTradeNumber = outTradeNumber;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Integer getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(Integer totalFee) {
		this.totalFee = totalFee;
	}
}
