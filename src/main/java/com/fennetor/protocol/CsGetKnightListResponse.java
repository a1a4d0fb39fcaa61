/*
 * Carries a list of CsDeliverUser records as knightList, plus a start index and a hasMore flag, on
 * top of AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetKnightListResponse extends AbstractActionResponse {

    private List<CsDeliverUser> knightList;
    private Integer startIndex;
    private Boolean hasMore;
    
    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getKnightList.
     */
    public void setKnightList(List<CsDeliverUser> knightList) {
        this.knightList = knightList;
    }
    public List<CsDeliverUser> getKnightList() {
        return knightList;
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
