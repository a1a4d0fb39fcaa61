/*
 * Returns one page of deliverers as CsDeliverUser records, with startIndex and hasMore as paging
 * state beside the common fields inherited from AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetResidentDeliverListResponse extends AbstractActionResponse {
	private List<CsDeliverUser> delivers;
	private Integer startIndex;
	private Boolean hasMore;
	public void setDelivers(List<CsDeliverUser> delivers) {
		this.delivers = delivers;
	}

	public List<CsDeliverUser> getDelivers() {
		return delivers;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
}
