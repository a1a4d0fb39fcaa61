/*
 * Carries one list of CsSpreadOrder entries with a start index and a hasMore flag, added to
 * AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetMySpreadOrdersResponse extends AbstractActionResponse {
    /**
     * The setter stores the list reference as given and the getter returns it unchanged, so no
     * defensive copy is made.
     */
    private List<CsSpreadOrder> spreadOrder;
    private Integer startIndex;
    private Boolean hasMore;
    public List<CsSpreadOrder> getSpreadOrder() {
        return spreadOrder;
    }
    public void setSpreadOrder(List<CsSpreadOrder> spreadOrder) {
        this.spreadOrder = spreadOrder;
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
