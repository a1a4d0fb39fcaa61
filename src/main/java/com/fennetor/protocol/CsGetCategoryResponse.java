/*
 * Page of categories: the list, a Long startIndex and a Boolean hasMore, all null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetCategoryResponse extends AbstractActionResponse {

	/**
	 * The property name is categorys, so getCategorys and setCategorys are what bean-based mapping
	 * sees.
	 */
	private List<CsCategory> categorys;

	public void setCategorys(List<CsCategory> categorys) {
		this.categorys = categorys;
	}

	public List<CsCategory> getCategorys() {
		return categorys;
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
