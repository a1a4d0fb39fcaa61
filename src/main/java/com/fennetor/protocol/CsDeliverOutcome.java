/*
 * Holds one outcome entry as boxed fields that stay null until set; each setter stores its value
 * unchanged.
 */
package com.fennetor.protocol;

/**
 * One outcome entry of a page; DeliverOutcomeListAction copies it into DeliverOutcome.
 */
public class CsDeliverOutcome {
	private Integer id;
	/**
	 * deliverId is an Integer and orderId is a Long, so the two are not interchangeable without
	 * conversion.
	 */
	private Integer deliverId;
	private Long orderId;
	/**
	 * outcome is a Float, keeping about seven significant decimal digits. comment is free text and
	 * createTime2 is a Long, and neither is checked.
	 */
	private Float outcome;
	private String comment;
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

	public Float getOutcome() {
		return outcome;
	}

	public void setOutcome(Float outcome) {
		this.outcome = outcome;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Long getCreateTime2() {
		return createTime2;
	}

	public void setCreateTime2(Long createTime2) {
		this.createTime2 = createTime2;
	}
}
