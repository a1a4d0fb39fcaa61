/*
 * Paged product search result made of a product list, a hasMore flag and a startIndex, each with
 * its own getter and setter. Unlike CsCmbcAccountResponse, startIndex and hasMore have no defaults
 * here and read null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsCommerceProductSearchResponse extends AbstractActionResponse{
    private List<CsProduct> products;
    private Boolean hasMore;

    public Integer getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }

    private Integer startIndex;

    public List<CsProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CsProduct> products) {
        this.products = products;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
}
