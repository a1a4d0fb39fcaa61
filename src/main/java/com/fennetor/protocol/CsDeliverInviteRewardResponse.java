/*
 * Extends AbstractActionResponse with one page of invite rewards, the next start index and
 * hasMore. setRewards keeps the caller's list object, and hasMore may be null as well as true or
 * false.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * One page of invite rewards; startIndex is where the next page begins.
 */
public class CsDeliverInviteRewardResponse extends AbstractActionResponse {
	private List<CsDeliverInviteReward> rewards;
	private Integer startIndex;
	private Boolean hasMore;

	public List<CsDeliverInviteReward> getRewards() {
		return rewards;
	}

	public void setRewards(List<CsDeliverInviteReward> rewards) {
		this.rewards = rewards;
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
