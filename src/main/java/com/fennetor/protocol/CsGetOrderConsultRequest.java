/*
 * Carries an order id and paging values for one page of consult messages. orderId is a Long, and
 * each field starts null and is stored without checks.
 */
package com.fennetor.protocol;

/**
 * Asks for one page of the consult messages of an order.
 */
public class CsGetOrderConsultRequest {
	private Long orderId;
	private Integer startIndex;
	private Integer pageSize;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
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
