/*
 * Carries one page of CsProductCorrect entries with a start index and a hasMore flag, added to
 * AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetProductCorrectListResponse extends AbstractActionResponse {

    private List<CsProductCorrect> productCorrects;
    /**
     * startIndex and hasMore are boxed and set apart from the list, so either may be null even
     * when the list is filled.
     */
    private Integer startIndex;
    private Boolean hasMore;
    public List<CsProductCorrect> getProductCorrects() {
        return productCorrects;
    }
    public void setProductCorrects(List<CsProductCorrect> productCorrects) {
        this.productCorrects = productCorrects;
    }
    public Integer getStartIndex() {
        return startIndex;
    }
    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }
    public Boolean getHasMore() {
        return hasMore;
    }
    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
}
