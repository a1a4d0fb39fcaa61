/*
 * Invite history page listing CsDeliverUser entries with an Integer startIndex and a Boolean
 * hasMore; a null hasMore means it was never set, not that it is false.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetInviteHistoryResponse extends AbstractActionResponse {

	private List<CsDeliverUser> delivers;

	public List<CsDeliverUser> getDelivers() {
		return delivers;
	}

	public void setDelivers(List<CsDeliverUser> delivers) {
		this.delivers = delivers;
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
