/*
 * Response holding two independent lists, one of CsMerchant and one of CsProduct; nothing links
 * their sizes or entries, and both stay null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsRecommendMerchantResponse extends AbstractActionResponse {
	private List<CsMerchant> merchants;
	
	private List<CsProduct> products;

	public List<CsMerchant> getMerchants() {
		return merchants;
	}

	public void setMerchants(List<CsMerchant> merchants) {
		this.merchants = merchants;
	}

	public List<CsProduct> getProducts() {
		return products;
	}

	public void setProducts(List<CsProduct> products) {
		this.products = products;
	}
}
