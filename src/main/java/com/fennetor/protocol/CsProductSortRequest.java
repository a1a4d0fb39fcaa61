/*
 * Request holding a merchant id, an ArrayList of product ids and a tag string, each exposed
 * through a plain getter and setter with no checks.
 */
package com.fennetor.protocol;

import java.util.ArrayList;

public class CsProductSortRequest {
	private Long merchantId;
	/**
	 * Ids are boxed Long values, so entries can be null, and duplicates are not rejected here.
	 */
	private ArrayList<Long> productIds;
	private String tag;

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public ArrayList<Long> getProductIds() {
		return productIds;
	}

	public void setProductIds(ArrayList<Long> productIds) {
		this.productIds = productIds;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
