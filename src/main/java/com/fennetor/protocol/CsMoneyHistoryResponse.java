/*
 * Carries one page of money history entries with the same paging pair used by the other list
 * responses, startIndex and hasMore.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMoneyHistoryResponse extends AbstractActionResponse {
    /**
     * Null until setHistories is called; the getter returns the stored list itself.
     */
    private  List<CsMoneyHistory> histories;
    private  Integer startIndex;
    private  Boolean hasMore;
    
    public List<CsMoneyHistory> getHistories() {
        return histories;
    }
    public void setHistories(List<CsMoneyHistory> histories) {
        this.histories = histories;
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
