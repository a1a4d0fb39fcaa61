/*
 * Request for an extra outcome on an order: who pays, which order, the amount, the pay way code
 * and an offset amount, plus a parameter string for the wx payment route.
 */
package com.fennetor.protocol;

public class CsAddExtraOutcomeRequest {
	/**
	 * Every field is boxed and starts null, so a field the client left out can be told apart from
	 * zero.
	 */
	private Long userId = null;
	private Integer accountId = null;
	
	private Long orderId = null;
	private Double extraOutcome = null;
	private Byte payway = null;

	private String wxPayParams = null;
	private Double offsetMoney=null;

	public Double getOffsetMoney() {
		return offsetMoney;
	}

	public void setOffsetMoney(Double offsetMoney) {
		this.offsetMoney = offsetMoney;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getWxPayParams() {
		return wxPayParams;
	}

	public void setWxPayParams(String wxPayParams) {
		this.wxPayParams = wxPayParams;
	}

	public Double getExtraOutcome() {
		return extraOutcome;
	}

	public void setExtraOutcome(Double extraOutcome) {
		this.extraOutcome = extraOutcome;
	}

	public Byte getPayway() {
		return payway;
	}

	public void setPayway(Byte payway) {
		this.payway = payway;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
