/*
 * Response to a category delete that adds to AbstractActionResponse only a category list, which
 * starts null and is returned by reference.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsProductCategoryDeleteResponse extends AbstractActionResponse {
	private List<CsProductCategory> csProductCategorys = null;
	
	public void setCsProductCategorys(List<CsProductCategory> csProductCategorys) {
		this.csProductCategorys = csProductCategorys;
	}
	public List<CsProductCategory> getCsProductCategorys() {
		return csProductCategorys;
	}
}
