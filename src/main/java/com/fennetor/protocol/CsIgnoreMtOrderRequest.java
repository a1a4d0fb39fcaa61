/*
 * Names a merchant and the list of CsMtOrder entries to ignore.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsIgnoreMtOrderRequest {

	private Long merchantId;
	private List<CsMtOrder> ignoreOrders;

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public List<CsMtOrder> getIgnoreOrders() {
		return ignoreOrders;
	}

	public void setIgnoreOrders(List<CsMtOrder> ignoreOrders) {
		this.ignoreOrders = ignoreOrders;
	}

	@Override
	public String toString() {
		// The label reads merchant= while the value is merchantId, so logs show it under that
		// name.
		return "CsIgnoreMtOrderRequest{" + "merchant=" + merchantId + ", ignoreOrders=" + ignoreOrders
				+ '}';
	}
}
