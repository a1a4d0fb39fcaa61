/*
 * Holds one reward income entry as boxed fields, null until set, each stored and returned as
 * given.
 */
package com.fennetor.protocol;

/**
 * One reward income entry of a page; DeliverRewardIncomeListAction copies it into
 * DeliverRewardIncome.
 */
public class CsDeliverRewardIncome {
	private Integer id;
	private Integer deliverId;
	private Long orderId;
	/**
	 * income is a Float with about seven significant decimal digits.
	 */
	private Float income;
	private String description;
	/**
	 * type here is an Integer, while CsDeliverFeeIncome uses a Byte, so code that moves types
	 * between the two must convert them.
	 */
	private Integer type;
	private Long createTime2;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Float getIncome() {
		return income;
	}

	public void setIncome(Float income) {
		this.income = income;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getCreateTime2() {
		return createTime2;
	}

	public void setCreateTime2(Long createTime2) {
		this.createTime2 = createTime2;
	}
}
