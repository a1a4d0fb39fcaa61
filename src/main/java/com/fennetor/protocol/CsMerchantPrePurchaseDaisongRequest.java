/*
 * Request pairing a list of CsOrder objects with a Long merchantId; both start null, and the list
 * is stored by reference, not copied.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMerchantPrePurchaseDaisongRequest {
	private List<CsOrder> orders = null;
	private Long merchantId = null;

	public List<CsOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<CsOrder> orders) {
		this.orders = orders;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}
}
