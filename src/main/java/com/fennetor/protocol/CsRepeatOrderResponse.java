/*
 * Response that splits products into two lists, valid and invalid, alongside the inherited
 * response state.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsRepeatOrderResponse extends AbstractActionResponse {
    /**
     * Both lists start null rather than empty, so readers must check for null before iterating
     * either one.
     */
    private List<CsProduct> validProducts = null;
    private List<CsProduct> invalidProducts = null;

    public List<CsProduct> getValidProducts() {
        return validProducts;
    }

    public void setValidProducts(List<CsProduct> validProducts) {
        this.validProducts = validProducts;
    }

    public List<CsProduct> getInvalidProducts() {
        return invalidProducts;
    }

    public void setInvalidProducts(List<CsProduct> invalidProducts) {
        this.invalidProducts = invalidProducts;
    }
}
