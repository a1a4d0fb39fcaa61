/*
 * Value object grouping a banner URL, a list of CsCoupon and a theme color string, each with its
 * own getter and setter. All three are null until set, and the list is held by reference.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsCouponAlert {
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setCoupons(List<CsCoupon> coupons) {
		this.coupons = coupons;
	}

	public List<CsCoupon> getCoupons() {
		return coupons;
	}

	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
	}

	public String getThemeColor() {
		return themeColor;
	}

	private String bannerUrl;
	private List<CsCoupon> coupons;
	private String themeColor;
}
