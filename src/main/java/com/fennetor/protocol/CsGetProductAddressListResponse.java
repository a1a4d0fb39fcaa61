/*
 * Extends AbstractActionResponse with one page of product addresses and a hasMore flag, but no
 * next start index. The list is kept as the caller's own object.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * One page of product addresses.
 */
public class CsGetProductAddressListResponse extends AbstractActionResponse {
	private List<CsProductAddress> productAddressList;
	private Boolean hasMore;

	public List<CsProductAddress> getProductAddressList() {
		return productAddressList;
	}

	public void setProductAddressList(List<CsProductAddress> productAddressList) {
		this.productAddressList = productAddressList;
	}

	public Boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
}
