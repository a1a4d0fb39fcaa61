/*
 * Carries one page of CsOrderCorrect entries with a start index and a hasMore flag, added to
 * AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetOrderCorrectListResponse extends AbstractActionResponse {
    private List<CsOrderCorrect> orderCorrects;
    private Integer startIndex;
    /**
     * Nothing here derives hasMore from the list, so the caller must set it; a null Boolean throws
     * when it is unboxed to a boolean.
     */
    private Boolean hasMore;
    public List<CsOrderCorrect> getOrderCorrects() {
        return orderCorrects;
    }
    public void setOrderCorrects(List<CsOrderCorrect> orderCorrects) {
        this.orderCorrects = orderCorrects;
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
