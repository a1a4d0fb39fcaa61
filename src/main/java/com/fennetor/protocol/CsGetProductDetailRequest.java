/*
 * Carries product, merchant and user ids for one product detail request. All three are Longs that
 * start null and are stored as given.
 */
package com.fennetor.protocol;

/**
 * Asks for the detail of a product of a merchant.
 */
public class CsGetProductDetailRequest {
	private Long productId;
	private Long merchantId;
	private Long userId;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
