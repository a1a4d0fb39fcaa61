/*
 * Wraps a list of CsProductCategory entries in an AbstractActionResponse; the list is stored and
 * returned by reference without copying.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetProductCategorysResponse extends AbstractActionResponse {
    
    private List<CsProductCategory> csProductCategorys;
    
    public void setCsProductCategorys(List<CsProductCategory> csProductCategorys) {
        this.csProductCategorys = csProductCategorys;
    }

    public List<CsProductCategory> getCsProductCategorys() {
        return csProductCategorys;
    }
}
