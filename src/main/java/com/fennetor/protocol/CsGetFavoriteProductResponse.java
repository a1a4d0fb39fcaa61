/*
 * Page of favorite products; unlike the merchant and delivery user favorites, startIndex here is
 * an Integer, not a Long, so code shared across these pages has to convert between them.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetFavoriteProductResponse extends AbstractActionResponse {

	private List<CsProduct> products;
	public List<CsProduct> getProducts() {
		return products;
	}

	public void setProducts(List<CsProduct> products) {
		this.products = products;
	}

	private Integer startIndex;
	public Integer getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.startIndex = startIndex;
	}

	private Boolean hasMore;
	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

}
