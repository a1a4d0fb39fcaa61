/*
 * Carries the deliver id and paging values for one outcome page request. Each Integer is null
 * until set and is stored without checks, zero and negatives included.
 */
package com.fennetor.protocol;

/**
 * Asks for one page of the outcomes of a deliver.
 */
public class CsDeliverOutcomeRequest {
	private Integer deliverId;
	private Integer startIndex;
	private Integer pageSize;

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}
}
