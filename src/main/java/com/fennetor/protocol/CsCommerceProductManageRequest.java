/*
 * Request for product management: an Operation value picks the action, and the payload is a single
 * product, a product list, a merchant id and an operation id. Nothing here checks which payload
 * fields a given Operation needs, and every field reads null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsCommerceProductManageRequest {
    private Operation operation;
    private CsProduct product;
    private List<CsProduct> products;
    private Long merchantId;

    private Long operationId;

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public CsProduct getProduct() {
        return product;
    }

    public void setProduct(CsProduct product) {
        this.product = product;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public List<CsProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CsProduct> products) {
        this.products = products;
    }

    public Long getOperationId() {
        return operationId;
    }

    public void setOperationId(Long operationId) {
        this.operationId = operationId;
    }

    /**
     * Also used by CsCommerceProductManageResponse, so both sides share one set of constants; the
     * constant List does not clash with the imported java.util.List type used for the products
     * field.
     */
    public static enum Operation {

        Add, Remove, Update, List, BatchUpdate,UnHide,Hide;

    }
}
