/*
 * Six-field record of one balance change with no logic; every field is a nullable wrapper and
 * starts null.
 */
package com.fennetor.protocol;

/**
 * One change of a merchant balance; CommerceDataConverter copies it to and from
 * MerchantMoneyUpdateLog.
 */
public class CsMerchantMoneyUpdateLog {
	private Integer id;
	private Long orderId;
	/**
	 * money and extraMoney are separate Doubles and no total is kept, so a reader wanting both
	 * adds them itself and must handle either being null.
	 */
	private Double money;
	private Double extraMoney;
	private String description;
	/**
	 * createTime is a nullable Long with no unit stated here.
	 */
	private Long createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Double getExtraMoney() {
		return extraMoney;
	}

	public void setExtraMoney(Double extraMoney) {
		this.extraMoney = extraMoney;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
