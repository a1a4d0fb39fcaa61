/*
 * Response returning CsMerchant results with startIndex and hasMore values, a list of
 * zcCategoryTags and one CsCouponAlert named sygHomeAlert. All fields start null, and the setters
 * keep the given references, so the lists are shared with whoever built them.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMerchantSearchResponse extends AbstractActionResponse {
	private List<CsMerchant> merchants;
	private Integer startIndex;
	private Boolean hasMore;
	private List<String> zcCategoryTags;
	
	public List<String> getZcCategoryTags() {
		return zcCategoryTags;
	}

	public void setZcCategoryTags(List<String> zcCategoryTags) {
		this.zcCategoryTags = zcCategoryTags;
	}
	
	private CsCouponAlert sygHomeAlert;
	public void setSygHomeAlert(CsCouponAlert sygHomeAlert) {
		this.sygHomeAlert = sygHomeAlert;
	}
	public CsCouponAlert getSygHomeAlert() {
		return this.sygHomeAlert;
	}
	
	public List<CsMerchant> getMerchants() {
		return merchants;
	}
	public void setMerchants(List<CsMerchant> merchants) {
		this.merchants = merchants;
	}
	
	public Integer getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}
	
	/**
	 * hasMore is a Boolean that may be null; unboxing it without a check throws
	 * NullPointerException.
	 */
	public Boolean getHasMore() {
		return hasMore;
	}
	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
}
