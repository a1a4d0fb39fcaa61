/*
 * Extends AbstractActionResponse with one page of reward incomes, the next start index and
 * hasMore. setIncomes keeps the caller's list itself rather than a copy, and every field may be
 * null.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * One page of reward incomes; startIndex is where the next page begins.
 */
public class CsDeliverRewardIncomeResponse extends AbstractActionResponse {
	private List<CsDeliverRewardIncome> incomes;
	private Integer startIndex;
	private Boolean hasMore;

	public List<CsDeliverRewardIncome> getIncomes() {
		return incomes;
	}

	public void setIncomes(List<CsDeliverRewardIncome> incomes) {
		this.incomes = incomes;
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
