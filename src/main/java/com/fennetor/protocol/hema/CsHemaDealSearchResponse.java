/*
 * Paged search result holding batch orders, waybills, paging fields and a count of items waiting
 * to be handled.
 */
package com.fennetor.protocol.hema;

import com.fennetor.protocol.AbstractActionResponse;

import java.util.List;

public class CsHemaDealSearchResponse extends AbstractActionResponse {

	private List<CsBatchOrder> batchOrders;

	private List<CsBatchWaybill> waybills;

	/**
	 * startIndex and hasMore are the paging fields. Both are boxed and null when unset, so read
	 * hasMore with Boolean.TRUE.equals to avoid unboxing a null.
	 */
	private Integer startIndex;

	private Boolean hasMore;

	/**
	 * Boxed count that stays null when unset.
	 */
	private Integer waitingDealNum;

	public List<CsBatchOrder> getBatchOrders() {
		return batchOrders;
	}

	public void setBatchOrders(List<CsBatchOrder> batchOrders) {
		this.batchOrders = batchOrders;
	}

	public List<CsBatchWaybill> getWaybills() {
		return waybills;
	}

	public void setWaybills(List<CsBatchWaybill> waybills) {
		this.waybills = waybills;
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

	public Integer getWaitingDealNum() {
		return waitingDealNum;
	}

	public void setWaitingDealNum(Integer waitingDealNum) {
		this.waitingDealNum = waitingDealNum;
	}

}
