/*
 * Request to withdraw an amount for a rider id. Both fields are primitives, so a request that was
 * never filled in reads as id 0 and amount 0.0.
 */
package com.fennetor.protocol;

public class CsWithdrawMoneyRequest {
	
	private int deliverId;
	
	private float money;

	public int getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(int deliverId) {
		this.deliverId = deliverId;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}
	
	
	
}
