/*
 * Response to a product management request that reuses the request's nested Operation enum, so
 * both sides share one set of constants. It returns a single product and a product list, each null
 * until set and held by reference.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsCommerceProductManageResponse extends AbstractActionResponse{
    private CsCommerceProductManageRequest.Operation operation;
    private CsProduct product;
    private List<CsProduct> products;

    public CsCommerceProductManageRequest.Operation getOperation() {
        return operation;
    }

    public void setOperation(CsCommerceProductManageRequest.Operation operation) {
        this.operation = operation;
    }

    public CsProduct getProduct() {
        return product;
    }

    public void setProduct(CsProduct product) {
        this.product = product;
    }

    public List<CsProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CsProduct> products) {
        this.products = products;
    }
}
