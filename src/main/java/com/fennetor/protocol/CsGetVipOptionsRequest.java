/*
 * Asks for the VIP options of one account, named by an Integer accountId that starts null.
 */
package com.fennetor.protocol;

public class CsGetVipOptionsRequest {
	private Integer accountId = null;

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

}
