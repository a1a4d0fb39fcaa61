/*
 * Page of CsOrder entries returned together with one CsDeliverUser, a startIndex and a hasMore
 * flag.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetDeliverySiteOrdersResponse extends AbstractActionResponse {
	
	private List<CsOrder> csOrders;
	
	public List<CsOrder> getCsOrders() {
		return csOrders;
	}

	public void setCsOrders(List<CsOrder> csOrders) {
		this.csOrders = csOrders;
	}

	private CsDeliverUser csDeliverUser;
	public CsDeliverUser getCsDeliverUser() {
		return csDeliverUser;
	}

	public void setCsDeliverUser(CsDeliverUser csDeliverUser) {
		this.csDeliverUser = csDeliverUser;
	}

	/**
	 * A primitive boolean, unlike the Boolean used by the other pages, so it defaults to false
	 * rather than null; the getter is named isHasMore, which bean mapping still reads as the
	 * property hasMore.
	 */
	private boolean hasMore;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	
	private Integer startIndex;

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

}
