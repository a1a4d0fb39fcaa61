/*
 * Extends AbstractActionResponse with a page of fee incomes, the next start index and a hasMore
 * flag. The list is stored and returned as the same object, and every field may be null.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * One page of fee incomes; startIndex is where the next page begins.
 */
public class CsDeliverFeeIncomeResponse extends AbstractActionResponse {
	private List<CsDeliverFeeIncome> incomes;
	private Integer startIndex;
	private Boolean hasMore;

	public List<CsDeliverFeeIncome> getIncomes() {
		return incomes;
	}

	public void setIncomes(List<CsDeliverFeeIncome> incomes) {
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
