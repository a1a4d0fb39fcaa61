/*
 * Extends AbstractActionResponse with one page of outcomes, the next start index and hasMore. The
 * list passed to setOutcomes is the same object getOutcomes returns, and any field may be null.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * One page of outcomes; startIndex is where the next page begins.
 */
public class CsDeliverOutcomeResponse extends AbstractActionResponse {
	private List<CsDeliverOutcome> outcomes;
	private Integer startIndex;
	private Boolean hasMore;

	public List<CsDeliverOutcome> getOutcomes() {
		return outcomes;
	}

	public void setOutcomes(List<CsDeliverOutcome> outcomes) {
		this.outcomes = outcomes;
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
