/*
 * Reply to adding an invite code, carrying the deliver user object, which is null unless set.
 */
package com.fennetor.protocol;

public class CsAddInviteCodeResponse extends AbstractActionResponse {
	private CsDeliverUser deliverUser;

	public CsDeliverUser getDeliverUser() {
		return deliverUser;
	}

	public void setDeliverUser(CsDeliverUser deliverUser) {
		this.deliverUser = deliverUser;
	}
}
