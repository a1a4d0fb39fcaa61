/*
 * Holds one withdraw entry as boxed fields that are null until set. Every getter returns its
 * field, and every setter stores the value with no checks or conversions.
 */
package com.fennetor.protocol;

/**
 * One withdraw entry of a page; DeliverWithdrawListTask copies it into DeliverWithdraw.
 */
public class CsDeliverWithdraw {
	/**
	 * The service fee is a Double while money is a Float, so arithmetic that mixes them first
	 * widens money to double.
	 */
	private Double quickWithdrawServiceFee;
	/**
	 * isSupportWithdrawToQuick is a Boolean, so when it is unset, unboxing it into a boolean
	 * throws NullPointerException.
	 */
	private Boolean isSupportWithdrawToQuick;
	/**
	 * initialProcessTime, createTime2 and endTime2 are separate Longs; nothing orders them or
	 * requires endTime2 to be set.
	 */
	private Long initialProcessTime;
	private String linkUrl;
	private String failReason;
	private String failTip;
	private Byte type;
	private Integer deliverId;
	private Float money;
	/**
	 * type and status are Bytes, limited to -128 through 127, and the class gives their values no
	 * meaning.
	 */
	private Byte status;
	private Long createTime2;
	private Integer id;
	private Long endTime2;

	public Double getQuickWithdrawServiceFee() {
		return quickWithdrawServiceFee;
	}

	public void setQuickWithdrawServiceFee(Double quickWithdrawServiceFee) {
		this.quickWithdrawServiceFee = quickWithdrawServiceFee;
	}

	public Boolean getIsSupportWithdrawToQuick() {
		return isSupportWithdrawToQuick;
	}

	public void setIsSupportWithdrawToQuick(Boolean isSupportWithdrawToQuick) {
		this.isSupportWithdrawToQuick = isSupportWithdrawToQuick;
	}

	public Long getInitialProcessTime() {
		return initialProcessTime;
	}

	public void setInitialProcessTime(Long initialProcessTime) {
		this.initialProcessTime = initialProcessTime;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public String getFailTip() {
		return failTip;
	}

	public void setFailTip(String failTip) {
		this.failTip = failTip;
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

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Long getCreateTime2() {
		return createTime2;
	}

	public void setCreateTime2(Long createTime2) {
		this.createTime2 = createTime2;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getEndTime2() {
		return endTime2;
	}

	public void setEndTime2(Long endTime2) {
		this.endTime2 = endTime2;
	}
}
