/*
 * Holds one page of merchant withdrawal records together with two paging values. startIndex and
 * hasMore describe where this page sits in a longer listing. All three fields are boxed or object
 * types, so any of them is null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMerchantWithdrawResponse extends AbstractActionResponse {
    private Integer startIndex;
    private Boolean hasMore;
    /**
     * The list is stored and returned as given, with no copy, so changes made through the getter
     * show up in this response.
     */
    private List<CsMerchantWithdraw> withdraws;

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

    public List<CsMerchantWithdraw> getWithdraws() {
        return withdraws;
    }

    public void setWithdraws(List<CsMerchantWithdraw> withdraws) {
        this.withdraws = withdraws;
    }
   
}
