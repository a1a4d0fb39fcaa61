/*
 * Carries three ids naming an order offer item. deliverId is a Long here, whereas
 * CsBindMerchantRequest and CsCmbcAccountRequest hold it as Integer, so values passed between them
 * need conversion.
 */
package com.fennetor.protocol;

public class CsCancelOrderOfferItemRequest {

	private Long deliverId;
	private Integer orderOfferItemId;
	private Long orderId;

	public Long getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Long deliverId) {
		this.deliverId = deliverId;
	}

	public Integer getOrderOfferItemId() {
		return orderOfferItemId;
	}

	public void setOrderOfferItemId(Integer orderOfferItemId) {
		this.orderOfferItemId = orderOfferItemId;
	}


	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
