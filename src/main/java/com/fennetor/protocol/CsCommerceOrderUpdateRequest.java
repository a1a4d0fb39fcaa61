/*
 * One request type covers every order state change. The caller fills orderId and operation, plus
 * whichever deliver, merchant, code, photo, price, reason, position or terminal fields that change
 * uses. Every field is nullable and stored unchecked, so the bean itself enforces no pairing
 * between an operation and its fields.
 */
package com.fennetor.protocol;

/**
 * Changes the state of an order. operation selects the change; the fields it does not read stay
 * null.
 */
public class CsCommerceOrderUpdateRequest {
	/**
	 * Nested enums are implicitly static, so the modifier changes nothing. name() returns a
	 * constant's text and ordinal() its position: Accept is 0 and FinishPaidui is 14. Renaming or
	 * reordering constants changes those values.
	 */
	public static enum Operation {
		Accept,
		Done,
		Cancel,
		Replace,
		Pickup,
		PreDone,
		PreReject,
		Reject,
		AcceptPaidan,
		RejectPaidan,
		AcceptResidentDispatch,
		RejectResidentDispatch,
		ZhuanXiangAccept,
		StartQueueUp,
		FinishPaidui,
	}

	private Long orderId;
	private Long deliverId;
	private String deliverName;
	private String deliverPhone;
	private Long merchantId;
	private Operation operation;
	/**
	 * code, sendCode, pickupCode and take_code are four separate strings, and setting one does not
	 * fill the others.
	 */
	private String code;
	private String sendCode;
	private String pickupCode;
	private String photoUrl;
	/**
	 * A Double, so the price is carried as floating point, for example 12.5.
	 */
	private Double productPrice;
	private String rejectReason;
	/**
	 * The position is two independent Doubles, and either may be null.
	 */
	private Double latitude;
	private Double longitude;
	private Boolean isFromOrderList;
	/**
	 * The underscore names carry into the accessors, getTake_code and getTerminal_num.
	 */
	private String take_code;
	private String terminal_num;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Long deliverId) {
		this.deliverId = deliverId;
	}

	public String getDeliverName() {
		return deliverName;
	}

	public void setDeliverName(String deliverName) {
		this.deliverName = deliverName;
	}

	public String getDeliverPhone() {
		return deliverPhone;
	}

	public void setDeliverPhone(String deliverPhone) {
		this.deliverPhone = deliverPhone;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getPickupCode() {
		return pickupCode;
	}

	public void setPickupCode(String pickupCode) {
		this.pickupCode = pickupCode;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public Double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(Double productPrice) {
		this.productPrice = productPrice;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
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

	public Boolean getIsFromOrderList() {
		return isFromOrderList;
	}

	/**
	 * Boxed Boolean, so unset means null, not false.
	 */
	public void setIsFromOrderList(Boolean isFromOrderList) {
		this.isFromOrderList = isFromOrderList;
	}

	public String getTake_code() {
		return take_code;
	}

	public void setTake_code(String take_code) {
		this.take_code = take_code;
	}

	public String getTerminal_num() {
		return terminal_num;
	}

	public void setTerminal_num(String terminal_num) {
		this.terminal_num = terminal_num;
	}
}
