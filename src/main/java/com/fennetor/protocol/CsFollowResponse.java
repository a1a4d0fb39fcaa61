/*
 * Follow response that adds one CsUser to the base response fields.
 */
package com.fennetor.protocol;

public class CsFollowResponse extends AbstractActionResponse {
	
	// 用户信息
	private CsUser user;
	
	public void setUser(CsUser user) {
		this.user = user;
	}

	public CsUser getUser() {
		return user;
	}
}
