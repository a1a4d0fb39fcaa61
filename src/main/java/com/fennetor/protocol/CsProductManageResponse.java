/*
 * Response that adds one CsProduct to AbstractActionResponse; the field stays null until
 * setProduct is called.
 */
package com.fennetor.protocol;

public class CsProductManageResponse extends AbstractActionResponse{
	private CsProduct product;
	
	public CsProduct getProduct() {
		return product;
	}
	
	public void setProduct(CsProduct product) {
		this.product = product;
	}
}
