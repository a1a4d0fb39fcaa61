/*
 * A request naming one withdrawal record by withdrawId for a delivery user. deliverId is a
 * primitive int, so it reads 0 when unset.
 */
package com.fennetor.protocol;

public class CsDeliverWithdrawToQuickRequest {

//	需要一次性提现给速刷账户的提现单ID
	private Integer withdrawId;

	public void setWithdrawId(Integer withdrawId) {
		this.withdrawId = withdrawId;
	}

	public Integer getWithdrawId() {
		return withdrawId;
	}
	
	private int deliverId;

	public int getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(int deliverId) {
		this.deliverId = deliverId;
	}
	
}
