/*
 * Response that extends AbstractActionResponse with one list of CsProductCategory objects, read
 * and written through plain accessors.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsProductCategorySortResponse extends AbstractActionResponse{
	private List<CsProductCategory> csProductCategorys;

	public void setCsProductCategorys(List<CsProductCategory> csProductCategorys) {
		this.csProductCategorys = csProductCategorys;
	}

	public List<CsProductCategory> getCsProductCategorys() {
		return csProductCategorys;
	}
}
