/*
 * Response carrying a list of merchant service lists for the hot services view. The field has
 * package access, so classes in this package can also read or write it directly.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsWNPTHotServicesResponse extends AbstractActionResponse {
	List<CsMerchantServiceList> csMerchantServiceLists;

	public List<CsMerchantServiceList> getCsMerchantServiceLists() {
		return csMerchantServiceLists;
	}

	public void setCsMerchantServiceLists(List<CsMerchantServiceList> csMerchantServiceLists) {
		this.csMerchantServiceLists = csMerchantServiceLists;
	}
	

}
