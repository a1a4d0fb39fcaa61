/*
 * Names a merchant and the third-party orders to look up, either as CsMtOrder objects or as plain
 * id strings.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetThirdOrdersRequest {

	private Long merchantId;
	private List<CsMtOrder> mtOrders;
	private List<String> thirdOrderIds;

	public Long getMerchantId() {
		return merchantId;
	}

	/**
	 * Setters return this, so a request can be built in one chain, such as
	 * setMerchantId(id).setThirdOrderIds(ids).
	 */
	public CsGetThirdOrdersRequest setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
		return this;
	}

	public List<CsMtOrder> getMtOrders() {
		return mtOrders;
	}

	public CsGetThirdOrdersRequest setMtOrders(List<CsMtOrder> mtOrders) {
		this.mtOrders = mtOrders;
		return this;
	}

	public List<String> getThirdOrderIds() {
		return thirdOrderIds;
	}

	public CsGetThirdOrdersRequest setThirdOrderIds(List<String> thirdOrderIds) {
		this.thirdOrderIds = thirdOrderIds;
		return this;
	}
}
