/*
 * Response that adds a money amount, a boxed Double that stays null until set.
 */
package com.fennetor.protocol;

public class CsCommercePurchaseResponse extends AbstractActionResponse {
	Double money = null;

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}
}
