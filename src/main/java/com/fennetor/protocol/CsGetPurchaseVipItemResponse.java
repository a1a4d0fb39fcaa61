/*
 * Holds a list of CsPurchaseVipItem entries and a list of CsPayType entries, on top of
 * AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetPurchaseVipItemResponse extends AbstractActionResponse {

	private List<CsPurchaseVipItem> purchaseVipItems; 
	/**
	 * The two lists are set independently, and no code here relates a pay type to an item.
	 */
	private List<CsPayType> payTypes;
	public List<CsPayType> getPayTypes() {
		return payTypes;
	}

	public void setPayTypes(List<CsPayType> payTypes) {
		this.payTypes = payTypes;
	}

	public List<CsPurchaseVipItem> getPurchaseVipItems() {
		return purchaseVipItems;
	}

	public void setPurchaseVipItems(List<CsPurchaseVipItem> purchaseVipItems) {
		this.purchaseVipItems = purchaseVipItems;
	}
}
