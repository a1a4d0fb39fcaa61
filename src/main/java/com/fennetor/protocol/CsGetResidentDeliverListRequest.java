/*
 * Plain request holder whose four fields are wrappers that stay null until set, so a caller sends
 * only the order, deliver and page values it fills in; there is no validation or default paging
 * here.
 */
package com.fennetor.protocol;

/**
 * Asks for one page of the resident delivers an order can be dispatched to.
 */
public class CsGetResidentDeliverListRequest {
	/**
	 * deliverId is a Long here, while CsLordDispachOrderRequest carries its deliverId as an
	 * Integer, so moving an id between them needs an explicit conversion.
	 */
	private Long deliverId;
	private Long orderId;
	/**
	 * startIndex and pageSize are Integer, so an unset value stays null rather than 0, and
	 * unboxing either before it is set throws NullPointerException.
	 */
	private Integer startIndex;
	private Integer pageSize;

	public Long getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Long deliverId) {
		this.deliverId = deliverId;
	}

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
