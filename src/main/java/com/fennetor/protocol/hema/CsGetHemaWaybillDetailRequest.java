/*
 * Request naming one waybill by id; the id is a primitive long, so it defaults to 0.
 */
package com.fennetor.protocol.hema;

public class CsGetHemaWaybillDetailRequest {
	
	private long waybillId;

	public long getWaybillId() {
		return waybillId;
	}

	public void setWaybillId(long waybillId) {
		this.waybillId = waybillId;
	}
	
	
}
