/*
 * Page of replies to a bask order comment: the reply list plus startIndex and hasMore. All three
 * are nullable wrappers, so a reader has to tell an unset hasMore, which is null, apart from
 * false.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetBaskOrderCommentReplyResponse extends AbstractActionResponse {

	private List<CsBaskOrderCommentReply> replys;

	public List<CsBaskOrderCommentReply> getReplys() {
		return replys;
	}

	public void setReplys(List<CsBaskOrderCommentReply> replys) {
		this.replys = replys;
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
