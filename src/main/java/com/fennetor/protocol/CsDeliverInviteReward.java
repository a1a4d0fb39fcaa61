/*
 * Holds one invite reward entry as boxed fields, null until set, whose getters and setters read
 * and store them without checks.
 */
package com.fennetor.protocol;

import java.util.Date;

/**
 * One invite reward entry of a page. createTime2 is the same time in milliseconds.
 */
public class CsDeliverInviteReward {
	private Integer id;
	private Integer invitedDeliverId;
	private String invitedDeliverName;
	private Float reward;
	private Long orderId;
	private String desc;
	/**
	 * createTime2 and createTime are separate fields, and each setter changes only its own. They
	 * agree only when the caller sets both from the same instant, for example 1000 in createTime2
	 * with new Date(1000).
	 */
	private Long createTime2;
	/**
	 * getCreateTime hands out the stored Date itself, so a caller who calls setTime on it changes
	 * this entry.
	 */
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getInvitedDeliverId() {
		return invitedDeliverId;
	}

	public void setInvitedDeliverId(Integer invitedDeliverId) {
		this.invitedDeliverId = invitedDeliverId;
	}

	public String getInvitedDeliverName() {
		return invitedDeliverName;
	}

	public void setInvitedDeliverName(String invitedDeliverName) {
		this.invitedDeliverName = invitedDeliverName;
	}

	public Float getReward() {
		return reward;
	}

	public void setReward(Float reward) {
		this.reward = reward;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Long getCreateTime2() {
		return createTime2;
	}

	public void setCreateTime2(Long createTime2) {
		this.createTime2 = createTime2;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
