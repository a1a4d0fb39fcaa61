/*
 * Request bundling a CsBuyBargainOrder with an account id, a payment-way code and a payment
 * parameter string. Every field starts null, and each setter stores its argument unchanged.
 */
package com.fennetor.protocol;

public class CsSeckillPurchaseRequest {
 
	/**
	 * Boxed Byte, so a missing value stays null; unboxing it to byte while it is null throws
	 * NullPointerException.
	 */
	private Byte destPayWay;
	private String wxPayParams = null;
	private CsBuyBargainOrder csBuyBargainOrder;
	/**
	 * Integer here, whereas CsSignInRequest keeps accountId as a Long.
	 */
	private Integer accountId;
	
	public CsBuyBargainOrder getCsBuyBargainOrder() {
		return csBuyBargainOrder;
	}
	public void setCsBuyBargainOrder(CsBuyBargainOrder csBuyBargainOrder) {
		this.csBuyBargainOrder = csBuyBargainOrder;
	}
	public Integer getAccountId() {
		return accountId;
	}
	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}
	public Byte getDestPayWay() {
		return destPayWay;
	}
	public void setDestPayWay(Byte destPayWay) {
		this.destPayWay = destPayWay;
	}
	public String getWxPayParams() {
		return wxPayParams;
	}
	public void setWxPayParams(String wxPayParams) {
		this.wxPayParams = wxPayParams;
	}
	
}
