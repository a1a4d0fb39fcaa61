/*
 * Holds an original URL and a coupon alert, both null until set, as an AbstractActionResponse
 * subtype.
 */
package com.fennetor.protocol;

public class CsUniversalUrlParseResponse extends AbstractActionResponse {
	private String originUrl = null;
	private CsCouponAlert couponAlert;
	

	public void setCouponAlert(CsCouponAlert couponAlert) {
		this.couponAlert = couponAlert;
	}

	public CsCouponAlert getCouponAlert() {
		return couponAlert;
	}

	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}

	public String getOriginUrl() {
		return originUrl;
	}
}
