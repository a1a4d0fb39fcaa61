/*
 * Describes one batch order: its ids, area and store names, latest arrival time, package count,
 * arrival state, waybill count and status. It has getters and setters only, and the byte codes for
 * arriveStatus and status are not checked on set.
 */
package com.fennetor.protocol.hema;

public class CsBatchOrder {
	
	private Long orderId;
	
	private String batchId;
	
	private String shortBatchId;
	
	private String areaName;
	
	private String sotreName;
	
	/**
	 * Boxed Long that is null until set; this class does not fix its unit.
	 */
	private Long lastArriveTime;
	
	/**
	 * A Byte holds only -128 to 127, so a larger count cast down from an int would wrap.
	 */
	private Byte packageNumber;
	
	private Byte arriveStatus; //1到店，0离店
	
	/**
	 * A primitive int, so it reads 0 when unset, unlike the boxed fields around it, which read
	 * null.
	 */
	private int waybillNum;
	
	private Byte status; //-2:全部拒单 -1：全部撤销  0：进行中 1：已完成

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getShortBatchId() {
		return shortBatchId;
	}

	public void setShortBatchId(String shortBatchId) {
		this.shortBatchId = shortBatchId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public Long getLastArriveTime() {
		return lastArriveTime;
	}

	public void setLastArriveTime(Long lastArriveTime) {
		this.lastArriveTime = lastArriveTime;
	}

	public Byte getPackageNumber() {
		return packageNumber;
	}

	public void setPackageNumber(Byte packageNumber) {
		this.packageNumber = packageNumber;
	}

	public Byte getArriveStatus() {
		return arriveStatus;
	}

	public void setArriveStatus(Byte arriveStatus) {
		this.arriveStatus = arriveStatus;
	}

	public int getWaybillNum() {
		return waybillNum;
	}

	public void setWaybillNum(int waybillNum) {
		this.waybillNum = waybillNum;
	}

	public String getSotreName() {
		return sotreName;
	}

	public void setSotreName(String sotreName) {
		this.sotreName = sotreName;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	
	
}
