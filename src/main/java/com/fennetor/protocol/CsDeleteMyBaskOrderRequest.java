/*
 * Request naming one record by baskOrderId together with an accountId; both are boxed Integers,
 * null until set, and nothing here checks them.
 */
package com.fennetor.protocol;

public class CsDeleteMyBaskOrderRequest {

	public void setBaskOrderId(Integer baskOrderId) {
		this.baskOrderId = baskOrderId;
	}

	public Integer getBaskOrderId() {
		return baskOrderId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getAccountId() {
		return accountId;
	}

	private Integer baskOrderId;
	private Integer accountId;
}
