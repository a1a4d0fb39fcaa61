/*
 * A response carrying a list of CsDeliverWithdraw records with startIndex and hasMore beside it.
 * The list reference is stored and returned without copying, and a null list is accepted.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsDeliverWithdrawResponse extends AbstractActionResponse {

	private Integer startIndex;
	private Boolean hasMore;
	private List<CsDeliverWithdraw> withdraws;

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

	public List<CsDeliverWithdraw> getWithdraws() {
		return withdraws;
	}

	public void setWithdraws(List<CsDeliverWithdraw> withdraws) {
		this.withdraws = withdraws;
	}

}
