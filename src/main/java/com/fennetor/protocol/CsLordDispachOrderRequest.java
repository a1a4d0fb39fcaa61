package com.fennetor.protocol;

/**
 * The lord deliver dispatches an order to a deliver for the given money.
 */
public class CsLordDispachOrderRequest {
	private Long orderId;
	/**
	 * Integer, while CsOrder.deliverId is Long. Filling this from an order needs a narrowing cast,
	 * which keeps only the low 32 bits.
	 */
	private Integer deliverId;
	/**
	 * A binary double, so an amount such as 0.1 is not held exactly.
	 */
	private Double money;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}
}
