/*
 * Response for one waybill's detail, bundling the waybill, its batch order and the list of its SKU
 * lines. The three are set independently and are not checked against each other.
 */
package com.fennetor.protocol.hema;

import com.fennetor.protocol.AbstractActionResponse;

import java.util.List;

public class CsGetHemaWaybillDetailResponse extends AbstractActionResponse {

	private CsBatchWaybill waybill;

	private CsBatchOrder batchOrder;

	private List<CsWaybillSku> waybillSkus;

	public CsBatchOrder getBatchOrder() {
		return batchOrder;
	}

	public void setBatchOrder(CsBatchOrder batchOrder) {
		this.batchOrder = batchOrder;
	}

	public CsBatchWaybill getWaybill() {
		return waybill;
	}

	public void setWaybill(CsBatchWaybill waybill) {
		this.waybill = waybill;
	}

	public List<CsWaybillSku> getWaybillSkus() {
		return waybillSkus;
	}

	public void setWaybillSkus(List<CsWaybillSku> waybillSkus) {
		this.waybillSkus = waybillSkus;
	}

}
