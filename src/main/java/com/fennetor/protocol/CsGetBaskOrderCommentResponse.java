/*
 * Page of bask order comments with the same shape as the reply page: a list, an Integer startIndex
 * and a Boolean hasMore.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetBaskOrderCommentResponse extends AbstractActionResponse {

	private List<CsBaskOrderComment> baskOrderComments;

	public void setBaskOrderComments(List<CsBaskOrderComment> baskOrderComments) {
		this.baskOrderComments = baskOrderComments;
	}

	public List<CsBaskOrderComment> getBaskOrderComments() {
		return baskOrderComments;
	}
	
	private Integer startIndex;
	
	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}
	
	/**
	 * A Boolean rather than boolean, so it stays null until setHasMore is called; unboxing it in a
	 * condition before then throws NullPointerException.
	 */
	private Boolean hasMore;
	
	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
}
