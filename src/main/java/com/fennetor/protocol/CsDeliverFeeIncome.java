/*
 * Holds one fee income entry as boxed fields that start null; each setter stores its value with no
 * checks.
 */
package com.fennetor.protocol;

/**
 * One deliver fee income entry of a page; DeliverFeeIncomeListAction copies it into DeliverFeeIncome.
 */
public class CsDeliverFeeIncome {
	private Integer deliverId;
	private Long orderId;
	/**
	 * income is a Float, which holds about seven significant decimal digits.
	 */
	private Float income;
	/**
	 * createTime2 is a Long and type is a Byte, whose range is -128 to 127; the class assigns no
	 * meaning to either.
	 */
	private Long createTime2;
	private Integer id;
	private Byte type;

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

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}
}
