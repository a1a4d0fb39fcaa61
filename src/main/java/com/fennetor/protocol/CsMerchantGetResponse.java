/*
 * Response bundling one CsMerchant with two lists of strings, notices and serviceTimes. The
 * setters keep the caller's ArrayList references rather than copies, so later changes to those
 * lists show through the getters.
 */
package com.fennetor.protocol;

import java.util.ArrayList;

public class CsMerchantGetResponse extends AbstractActionResponse {
	private ArrayList<String> notices;
	private ArrayList<String> serviceTimes;

	public void setNotices(ArrayList<String> notices) {
		this.notices = notices;
	}

	public ArrayList<String> getNotices() {
		return notices;
	}

	public void setServiceTimes(ArrayList<String> serviceTimes) {
		this.serviceTimes = serviceTimes;
	}

	public ArrayList<String> getServiceTimes() {
		return serviceTimes;
	}

	private CsMerchant merchant = null;

	public CsMerchant getMerchant() {
		return merchant;
	}

	public void setMerchant(CsMerchant merchant) {
		this.merchant = merchant;
	}
}
