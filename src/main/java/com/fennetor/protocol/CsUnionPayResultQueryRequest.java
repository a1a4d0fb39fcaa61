/*
 * Holds the fields of a payment result query: a package string, a trade number and the kind of
 * payment as a Type value.
 */
package com.fennetor.protocol;

public class CsUnionPayResultQueryRequest {
	/**
	 * Seven kinds of payment; type starts null, and a switch over a null Type would throw
	 * NullPointerException.
	 */
	public enum Type {
		Order, TipFee, Recharge, MerchantRecharge, DeliverRecharge, ExtraOutcome,AddThanksReward
	}

	private String unionPayPackage;
	private String unionPayTradeNumber;
	private Type type;

	public String getUnionPayPackage() {
		return unionPayPackage;
	}

	public void setUnionPayPackage(String unionPayPackage) {
		this.unionPayPackage = unionPayPackage;
	}

	public String getUnionPayTradeNumber() {
		return unionPayTradeNumber;
	}

	public void setUnionPayTradeNumber(String unionPayTradeNumber) {
		this.unionPayTradeNumber = unionPayTradeNumber;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
