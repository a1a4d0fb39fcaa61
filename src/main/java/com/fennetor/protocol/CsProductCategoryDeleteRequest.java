/*
 * Request payload pairing the categories to delete with a merchant id. Both start null and are
 * stored and returned by reference, with no validation.
 */
package com.fennetor.protocol;

import java.util.ArrayList;

public class CsProductCategoryDeleteRequest {
	private ArrayList<CsProductCategory> csProductCategorys;
	private Long merchantId;
	
	public void setCsProductCategorys(ArrayList<CsProductCategory> csProductCategorys) {
		this.csProductCategorys = csProductCategorys;
	}
	public ArrayList<CsProductCategory> getCsProductCategorys() {
		return csProductCategorys;
	}
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}
	public Long getMerchantId() {
		return merchantId;
	}
}
