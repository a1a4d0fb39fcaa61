/*
 * Carries a list of CsDeliverInviteReward entries plus a start index and a hasMore flag, adding
 * them to what AbstractActionResponse holds.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetInviteRewardHistoryResponse extends AbstractActionResponse {
    private List<CsDeliverInviteReward> inviteRewards;
    private Integer startIndex;
    /**
     * Boxed, so it stays null until set; unboxing a null into a boolean throws
     * NullPointerException.
     */
    private Boolean hasMore;
    
    public void setInviteRewards(List<CsDeliverInviteReward> inviteRewards) {
        this.inviteRewards = inviteRewards;
    }
    public List<CsDeliverInviteReward> getInviteRewards() {
        return inviteRewards;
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
