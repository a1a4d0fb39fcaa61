/*
 * Page of favorite merchants with a Long startIndex, like the delivery user pages; the list, the
 * index and the Boolean hasMore are each stored and returned unchanged.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetFavoriteMerchantResponse extends AbstractActionResponse {

	private List<CsMerchant> merchants;

	public List<CsMerchant> getMerchants() {
		return merchants;
	}

	public void setMerchants(List<CsMerchant> merchants) {
		this.merchants = merchants;
	}

	private Long startIndex;

	public Long getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Long startIndex) {
		this.startIndex = startIndex;
	}

	private Boolean hasMore;

	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
}
