package com.fennetor.protocol;

/**
 * The product and whether the user marked it as favorite.
 */
public class CsGetProductDetailResponse extends AbstractActionResponse {
	private CsProduct product;
	/**
	 * Boxed, so it is null when not sent. Unboxing it in a condition then throws
	 * NullPointerException.
	 */
	private Boolean isFavorite;

	public CsProduct getProduct() {
		return product;
	}

	public void setProduct(CsProduct product) {
		this.product = product;
	}

	public Boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}
}
