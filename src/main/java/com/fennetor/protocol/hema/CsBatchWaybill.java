/*
 * Describes one waybill in a batch: identifiers, receiver details and coordinates, done, reject
 * and cancel times, latest arrival time, a status code with display names, and SKU counts. The
 * STATUS_ constants list the byte codes that status is compared with; they are not contiguous (-1,
 * 0, 2, 4 to 8, 10). Apart from the constants, the class is plain state behind getters and setters
 * that store values unchecked.
 */
package com.fennetor.protocol.hema;

import java.util.List;

public class CsBatchWaybill {

	/**
	 * The constants are primitive bytes while status is a boxed Byte, so comparing them with ==
	 * unboxes status and throws NullPointerException when status is null.
	 */
	public final static byte STATUS_WAITING = 0;

	public final static byte STATUS_DONE = 2;

	/**
	 * The only negative code here; it sits apart from the non-negative codes listed in this class.
	 */
	public final static byte STATUS_CANCEL = -1;

	public final static byte STATUS_ACCEPTED = 4;

	public final static byte STATUS_PICKUPED = 5;

	public final static byte STATUS_PART_DONE = 6;

	public final static byte STATUS_HANG_UP = 7;

	public final static byte STATUS_REJECT = 8;

	public final static byte STATUS_LEAVE_STORE = 10;// 离店

	private Long waybillId;

	/**
	 * Held as a String, while waybillId is a Long, so the two ids cannot be compared directly.
	 */
	private String orderId;

	private String receiverAddress;

	/**
	 * Boxed Double, so both coordinates stay null until set; nothing checks that they hold valid
	 * ranges.
	 */
	private Double latitude;

	private Double longitude;

	private String receiver;

	private String receiverPhone;

	/**
	 * Each time field is a separate boxed Long that stays null until its setter is called.
	 */
	private Long doneTime;

	private Long rejectTime;

	private Long cancelTime;

	private Long latestArrvieTime;

	private String orderRemark;

	private Byte status;

	/**
	 * These display strings are set apart from status, and nothing here keeps them in step, so
	 * changing status alone leaves the old names in place.
	 */
	private String statusName;

	private String deliverStatusName;

	private String deliverStatusValue;

	/**
	 * skuNum and canDoneNum are set independently; the class does not enforce that canDoneNum
	 * stays within skuNum.
	 */
	private Integer skuNum;

	private Integer canDoneNum;

	/**
	 * The setter stores the list reference it is passed without copying, so later changes to that
	 * list show through the getter.
	 */
	private List<String> fillibleSkus;

	public Long getWaybillId() {
		return waybillId;
	}

	public void setWaybillId(Long waybillId) {
		this.waybillId = waybillId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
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

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public Long getLatestArrvieTime() {
		return latestArrvieTime;
	}

	public void setLatestArrvieTime(Long latestArrvieTime) {
		this.latestArrvieTime = latestArrvieTime;
	}

	public Long getDoneTime() {
		return doneTime;
	}

	public void setDoneTime(Long doneTime) {
		this.doneTime = doneTime;
	}

	public Long getRejectTime() {
		return rejectTime;
	}

	public void setRejectTime(Long rejectTime) {
		this.rejectTime = rejectTime;
	}

	public Long getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(Long cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getOrderRemark() {
		return orderRemark;
	}

	public void setOrderRemark(String orderRemark) {
		this.orderRemark = orderRemark;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getDeliverStatusName() {
		return deliverStatusName;
	}

	public void setDeliverStatusName(String deliverStatusName) {
		this.deliverStatusName = deliverStatusName;
	}

	public String getDeliverStatusValue() {
		return deliverStatusValue;
	}

	public void setDeliverStatusValue(String deliverStatusValue) {
		this.deliverStatusValue = deliverStatusValue;
	}

	public Integer getSkuNum() {
		return skuNum;
	}

	public void setSkuNum(Integer skuNum) {
		this.skuNum = skuNum;
	}

	public List<String> getFillibleSkus() {
		return fillibleSkus;
	}

	public void setFillibleSkus(List<String> fillibleSkus) {
		this.fillibleSkus = fillibleSkus;
	}

	public Integer getCanDoneNum() {
		return canDoneNum;
	}

	public void setCanDoneNum(Integer canDoneNum) {
		this.canDoneNum = canDoneNum;
	}

}
