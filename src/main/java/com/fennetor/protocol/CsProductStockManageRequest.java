/*
 * Request carrying a merchant id and a map of stock values keyed by Long, with plain accessors.
 */
package com.fennetor.protocol;

import java.util.Map;

public class CsProductStockManageRequest {
	private Long merchantId;
	/**
	 * Values are boxed Integer, so one can be null, and nothing here checks their range.
	 */
	private Map<Long, Integer> stocks;

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Map<Long, Integer> getStocks() {
		return stocks;
	}

	public void setStocks(Map<Long, Integer> stocks) {
		this.stocks = stocks;
	}
}
