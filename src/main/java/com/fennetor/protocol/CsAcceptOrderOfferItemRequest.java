/*
 * Request body for accepting one offer on an order: it names the account, the order and the chosen
 * offer, all boxed so each can be left null.
 */
package com.fennetor.protocol;

// 接收抢单订单报价
public class CsAcceptOrderOfferItemRequest {
	private Integer accountId;
	private Long orderId;
	private Long orderOfferId;
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public Long getOrderId() {
		return orderId;
	}
	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}
	public Integer getAccountId() {
		return accountId;
	}
	public void setOrderOfferId(Long orderOfferId) {
		this.orderOfferId = orderOfferId;
	}
	public Long getOrderOfferId() {
		return orderOfferId;
	}
}
