/*
 * A search response pairing a CsDiscover list with an Integer startIndex and a hasMore flag. All
 * three are set independently, so hasMore is not derived from the list size.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsDiscoverSearchResponse extends AbstractActionResponse {
	private List<CsDiscover> discovers;
	public List<CsDiscover> getDiscovers() {
		return discovers;
	}

	public void setDiscovers(List<CsDiscover> discovers) {
		this.discovers = discovers;
	}

	private Integer startIndex;
	public Integer getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(Integer startIndex) {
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
