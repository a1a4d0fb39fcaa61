/*
 * Response pairing one batch order with the list of its waybills; each is stored as the caller
 * sets it.
 */
package com.fennetor.protocol.hema;

import com.fennetor.protocol.AbstractActionResponse;

import java.util.List;

public class CsGetHemaBatchOrderDetailResponse extends AbstractActionResponse {

	private CsBatchOrder batchOrder;

	private List<CsBatchWaybill> waybills;

	public CsBatchOrder getBatchOrder() {
		return batchOrder;
	}

	public void setBatchOrder(CsBatchOrder batchOrder) {
		this.batchOrder = batchOrder;
	}

	public List<CsBatchWaybill> getWaybills() {
		return waybills;
	}

	public void setWaybills(List<CsBatchWaybill> waybills) {
		this.waybills = waybills;
	}

}
