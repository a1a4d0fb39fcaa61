/*
 * Request carrying one CsMerchant, null until setMerchant stores the given reference.
 */
package com.fennetor.protocol;

public class CsMerchantUpdateRequest {
	private CsMerchant merchant = null;

	public CsMerchant getMerchant() {
		return merchant;
	}

	public void setMerchant(CsMerchant merchant) {
		this.merchant = merchant;
	}
}
