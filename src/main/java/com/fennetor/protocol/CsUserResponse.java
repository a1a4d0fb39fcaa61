/*
 * Returns the result of a user action: the user, deliverer, merchant and address records, plus an
 * access token. All five fields start null and are set independently, so a response may fill only
 * those that apply to the action performed. Each accessor stores or returns the value unchanged.
 */
package com.fennetor.protocol;

public class CsUserResponse extends AbstractActionResponse {
	private CsUser user;
	private CsDeliverUser deliverUser;
	private CsUserAddress userAddress;
	private String accessToken;
	private CsMerchant merchant;

	public CsUser getUser() {
		return user;
	}

	public void setUser(CsUser user) {
		this.user = user;
	}

	public CsDeliverUser getDeliverUser() {
		return deliverUser;
	}

	public void setDeliverUser(CsDeliverUser deliverUser) {
		this.deliverUser = deliverUser;
	}

	public CsUserAddress getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(CsUserAddress userAddress) {
		this.userAddress = userAddress;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public CsMerchant getMerchant() {
		return merchant;
	}

	public void setMerchant(CsMerchant merchant) {
		this.merchant = merchant;
	}
}
