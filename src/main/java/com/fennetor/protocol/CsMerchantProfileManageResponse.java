/*
 * Response carrying one CsMerchantProfile, null until setMerchantProfile stores the given
 * reference.
 */
package com.fennetor.protocol;

public class CsMerchantProfileManageResponse extends AbstractActionResponse {
	private CsMerchantProfile merchantProfile = null;

	public CsMerchantProfile getMerchantProfile() {
		return merchantProfile;
	}

	public void setMerchantProfile(CsMerchantProfile merchantProfile) {
		this.merchantProfile = merchantProfile;
	}
}
