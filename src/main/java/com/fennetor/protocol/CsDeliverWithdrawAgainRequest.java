/*
 * A request naming a delivery user by deliverId and one withdrawal record by deliverWithdrawId;
 * both are Integer, so either reads null when not supplied.
 */
package com.fennetor.protocol;

public class CsDeliverWithdrawAgainRequest {
//	私有字段_骑兵ID
	private Integer deliverId;

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}
	public Integer getDeliverId() {
		return deliverId;
	}
	
//	私有字段_骑兵提现操作记录ID
	private Integer deliverWithdrawId;

	public void setDeliverWithdrawId(Integer deliverWithdrawId) {
		this.deliverWithdrawId = deliverWithdrawId;
	}
	public Integer getDeliverWithdrawId() {
		return deliverWithdrawId;
	}
	
}
