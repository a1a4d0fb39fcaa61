/*
 * Page of favorite delivery users with the same shape as the blacklist page: a CsDeliverUser list,
 * a Long startIndex and a Boolean hasMore, each null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetFavoriteDeliverResponse extends AbstractActionResponse {

	private List<CsDeliverUser> deliverUsers;

	public List<CsDeliverUser> getDeliverUsers() {
		return deliverUsers;
	}

	public void setDeliverUsers(List<CsDeliverUser> deliverUsers) {
		this.deliverUsers = deliverUsers;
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
