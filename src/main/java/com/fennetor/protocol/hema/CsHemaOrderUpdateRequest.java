/*
 * A request bean for one change to a waybill, a batch or the queue state. The Operation constant
 * names the change, and the remaining fields carry its arguments: ids for the deliver, store,
 * batch, waybill and SKU, status codes, a description and the deliver's position. It holds no
 * logic and checks nothing.
 */
package com.fennetor.protocol.hema;

/**
 * Changes a waybill, a batch or the queue state. operation selects the change and type the kind
 * of batch operation; the fields it does not read stay null.
 */
public class CsHemaOrderUpdateRequest {
	/**
	 * Only the constant is stored in the request; the names are used as they stand.
	 */
	public static enum Operation {
		Paidui,
		BatchOperate,
		HemaDone,
		HemaHangup,
		HemaReject,
	}

	private Operation operation;
	/**
	 * A boxed Byte separate from operation, so setting one never changes the other.
	 */
	private Byte type;
	private Integer deliverId;
	private Long storeId;
	/**
	 * The batch id is a String while the waybill and SKU ids are Longs.
	 */
	private String batchId;
	private Long waybillId;
	private Long waybillSkuId;
	/**
	 * status, secondStatus and desc have the same names and types as the three fields of
	 * CsOperateEnum, so values can be copied across field by field.
	 */
	private Byte status;
	private Byte secondStatus;
	private String desc;
	private Double latitude;
	private Double longitude;

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public Long getWaybillId() {
		return waybillId;
	}

	public void setWaybillId(Long waybillId) {
		this.waybillId = waybillId;
	}

	public Long getWaybillSkuId() {
		return waybillSkuId;
	}

	public void setWaybillSkuId(Long waybillSkuId) {
		this.waybillSkuId = waybillSkuId;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Byte getSecondStatus() {
		return secondStatus;
	}

	public void setSecondStatus(Byte secondStatus) {
		this.secondStatus = secondStatus;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
