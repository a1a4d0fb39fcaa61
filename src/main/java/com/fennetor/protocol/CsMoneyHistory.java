/*
 * Five-field record of one money history entry with no logic; each field is a nullable wrapper.
 */
package com.fennetor.protocol;

/**
 * One money history entry; CommerceDataConverter turns it into Money.
 */
public class CsMoneyHistory {
	private Integer id;
	/**
	 * orderId is a nullable Long; nothing here requires an entry to name an order.
	 */
	private Long orderId;
	/**
	 * money is a Double whose sign is not checked, so the class accepts negative amounts as
	 * readily as positive ones.
	 */
	private Double money;
	private String description;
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
