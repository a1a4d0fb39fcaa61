/*
 * Response carrying one CsMerchant alongside AbstractActionResponse data, null until setMerchant
 * stores the given reference.
 */
package com.fennetor.protocol;

public class CsMerchantUpdateResponse extends AbstractActionResponse {
	private CsMerchant merchant = null;

	public CsMerchant getMerchant() {
		return merchant;
	}

	public void setMerchant(CsMerchant merchant) {
		this.merchant = merchant;
	}
}
