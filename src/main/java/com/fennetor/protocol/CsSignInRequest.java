/*
 * Sign-in request carrying an account id and an optional CsSignGift; both start null.
 */
package com.fennetor.protocol;

public class CsSignInRequest {
	/**
	 * Long here, unlike the Integer accountId in CsSocialUser.
	 */
	private Long accountId = null;
	private CsSignGift signGift = null;
	
	public void setSignGift(CsSignGift signGift) {
		this.signGift = signGift;
	}

	public CsSignGift getSignGift() {
		return signGift;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Long getAccountId() {
		return accountId;
	}
}
