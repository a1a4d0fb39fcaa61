/*
 * Request to add a product address, wrapping one address object that is null until set.
 */
package com.fennetor.protocol;

public class CsAddProductAddressRequest {
	private CsProductAddress productAddress;

	public CsProductAddress getProductAddress() {
		return productAddress;
	}

	public void setProductAddress(CsProductAddress productAddress) {
		this.productAddress = productAddress;
	}
}
