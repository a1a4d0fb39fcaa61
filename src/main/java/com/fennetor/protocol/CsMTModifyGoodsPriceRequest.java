/*
 * Two-field request holder with no logic; both the order id and the new goodsPrice stay null until
 * set.
 */
package com.fennetor.protocol;

/**
 * Changes the goods price of an order.
 */
public class CsMTModifyGoodsPriceRequest {
	private Long orderId;
	/**
	 * goodsPrice is a Double, so it holds fractional amounts as binary floating point and may be
	 * null.
	 */
	private Double goodsPrice;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(Double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
}
