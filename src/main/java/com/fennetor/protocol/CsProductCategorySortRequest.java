/*
 * Request body for sorting a merchant's product categories: a merchant id and an ArrayList of
 * CsProductCategory objects, each with a plain getter and setter and no other logic.
 */
package com.fennetor.protocol;

import java.util.ArrayList;

public class CsProductCategorySortRequest {
	/**
	 * The setter stores the caller's list object itself, so later changes to that list show
	 * through the getter.
	 */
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
