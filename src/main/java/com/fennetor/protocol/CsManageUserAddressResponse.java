/*
 * Response carrying one CsUserAddress alongside whatever AbstractActionResponse holds; the address
 * stays null until set.
 */
package com.fennetor.protocol;

public class CsManageUserAddressResponse extends AbstractActionResponse {
	private CsUserAddress userAddress = null;

	public CsUserAddress getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(CsUserAddress userAddress) {
		this.userAddress = userAddress;
	}
	
}
