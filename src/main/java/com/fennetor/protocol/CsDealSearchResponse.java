package com.fennetor.protocol;

import java.util.List;

/**
 * One page of orders; startIndex is where the next page begins and hasMore tells whether to ask
 * for it.
 */
public class CsDealSearchResponse extends AbstractActionResponse {
	private List<CsOrder> orders;
	private Integer startIndex;
	/**
	 * hasMore can be null; Boolean.TRUE.equals(hasMore) reads null as no further page.
	 */
	private Boolean hasMore;
	/**
	 * acceptOrderScore is a boxed Integer and stays null when it is never set.
	 */
	private Integer acceptOrderScore;

	public List<CsOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<CsOrder> orders) {
		this.orders = orders;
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

	public Integer getAcceptOrderScore() {
		return acceptOrderScore;
	}

	public void setAcceptOrderScore(Integer acceptOrderScore) {
		this.acceptOrderScore = acceptOrderScore;
	}
}
