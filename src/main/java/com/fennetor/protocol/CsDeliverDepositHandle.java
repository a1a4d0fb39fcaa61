/*
 * Carries one deposit handling entry as plain properties. All four fields are boxed and null until
 * set, and status is a Byte limited to -128 through 127.
 */
package com.fennetor.protocol;

/**
 * One deposit handling request of a deliver.
 */
public class CsDeliverDepositHandle {
	private Integer id;
	private Double deposit;
	private Byte status;
	private Long createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Double getDeposit() {
		return deposit;
	}

	public void setDeposit(Double deposit) {
		this.deposit = deposit;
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
}
