/*
 * Response wrapping a list of CsMerchantMineDeliver entries; the setter stores the caller's list
 * itself, and the field is null until it is called.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMerchantMineDeliverResponse extends AbstractActionResponse {
	private List<CsMerchantMineDeliver> csMerchantMineDelivers;

	public List<CsMerchantMineDeliver> getCsMerchantMineDelivers() {
		return csMerchantMineDelivers;
	}

	public void setCsMerchantMineDelivers(
			List<CsMerchantMineDeliver> csMerchantMineDelivers) {
		this.csMerchantMineDelivers = csMerchantMineDelivers;
	}

}
