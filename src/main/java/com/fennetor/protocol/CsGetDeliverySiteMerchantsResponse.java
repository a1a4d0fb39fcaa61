/*
 * Response listing CsMerchant entries, stored and returned by reference, with no paging fields.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetDeliverySiteMerchantsResponse extends AbstractActionResponse {
    // 商家列表
	private List<CsMerchant> merchants;
	public List<CsMerchant> getMerchants() {
		return merchants;
	}

	public void setMerchants(List<CsMerchant> merchants) {
		this.merchants = merchants;
	}
	
}
