/*
 * A merchant search response holding a CsMerchant list, startIndex and hasMore. Here startIndex is
 * a Long, while CsDiscoverSearchResponse uses Integer, so shared paging code cannot assume one
 * type.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsDeprecatedMerchantSearchResponse extends AbstractActionResponse {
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
