/*
 * Request to bid an offer on an order, wrapping one offer item object that stays null until set.
 */
package com.fennetor.protocol;

// 投标订单报价
public class CsAddOrderOfferItemRequest {
	private CsOrderOfferItem csOrderOfferItem;

	public void setCsOrderOfferItem(CsOrderOfferItem csOrderOfferItem) {
		this.csOrderOfferItem = csOrderOfferItem;
	}

	public CsOrderOfferItem getCsOrderOfferItem() {
		return csOrderOfferItem;
	}
}
