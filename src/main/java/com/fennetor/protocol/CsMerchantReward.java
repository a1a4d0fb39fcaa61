/*
 * Four-field record of one reward with no logic; all fields are wrappers that stay null until set.
 */
package com.fennetor.protocol;

/**
 * One reward paid to a merchant; CommerceDataConverter copies it to and from MerchantReward.
 */
public class CsMerchantReward {
	private Integer id;
	/**
	 * money is a Double; unboxing it while unset throws NullPointerException, and its sign is not
	 * checked.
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
