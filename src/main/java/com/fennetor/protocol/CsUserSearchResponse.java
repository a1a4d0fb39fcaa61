/*
 * One page of user search results: a users list, a Long start index and a hasMore flag, all null
 * until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsUserSearchResponse extends AbstractActionResponse {
	private List<CsUser> users;
	/**
	 * These are Long and Boolean objects, so an unset value reads null rather than 0 or false.
	 */
	private Long startIndex;
	private Boolean hasMore;

	public List<CsUser> getUsers() {
		return users;
	}

	public void setUsers(List<CsUser> users) {
		this.users = users;
	}

	public Long getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Long startIndex) {
		this.startIndex = startIndex;
	}

	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
}
