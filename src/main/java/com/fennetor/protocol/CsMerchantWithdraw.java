/*
 * Mutable record of one withdraw: amount, status and way codes, three timestamps and failure text,
 * with no logic or checks between them.
 */
package com.fennetor.protocol;

/**
 * One withdraw of a merchant; CommerceDataConverter copies it to and from MerchantWithdraw.
 */
public class CsMerchantWithdraw {
	private Integer id;
	private Long merchantId;
	private Double money;
	/**
	 * status and withdrawWay are Byte codes limited to -128..127; this class defines no names for
	 * their values, and nothing ties failReason or failTip to a particular status.
	 */
	private Byte status;
	/**
	 * createTime, initialProcessTime and endTime are independent Longs; no order between them is
	 * enforced, and any not yet set stays null.
	 */
	private Long createTime;
	private Long endTime;
	private Long initialProcessTime;
	private Byte withdrawWay;
	private String linkUrl;
	/**
	 * failReason and failTip are two separate texts; either may be null whatever status holds.
	 */
	private String failReason;
	private String failTip;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public Long getInitialProcessTime() {
		return initialProcessTime;
	}

	public void setInitialProcessTime(Long initialProcessTime) {
		this.initialProcessTime = initialProcessTime;
	}

	public Byte getWithdrawWay() {
		return withdrawWay;
	}

	public void setWithdrawWay(Byte withdrawWay) {
		this.withdrawWay = withdrawWay;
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
}
