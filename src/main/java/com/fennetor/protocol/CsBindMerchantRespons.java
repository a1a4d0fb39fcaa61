/*
 * Adds to AbstractActionResponse one CsDeliverUser, stored by reference and null until
 * setDeliverUser is called.
 */
package com.fennetor.protocol;

public class CsBindMerchantRespons extends AbstractActionResponse {
	
	private CsDeliverUser deliverUser;

	public CsDeliverUser getDeliverUser() {
		return deliverUser;
	}

	public void setDeliverUser(CsDeliverUser deliverUser) {
		this.deliverUser = deliverUser;
	}
}
