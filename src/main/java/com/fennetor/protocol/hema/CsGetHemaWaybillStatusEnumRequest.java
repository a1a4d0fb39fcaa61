package com.fennetor.protocol.hema;

/**
 * Asks for the operations a waybill status offers.
 */
public class CsGetHemaWaybillStatusEnumRequest {
	/**
	 * A single-byte code that may be null; this class defines none of its values.
	 */
	private Byte operateType;

	public Byte getOperateType() {
		return operateType;
	}

	public void setOperateType(Byte operateType) {
		this.operateType = operateType;
	}
}
