/*
 * Holds one page of users in the fans list, with startIndex and hasMore describing its place in
 * the full listing.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMyFansResponse extends AbstractActionResponse {
    /**
     * The field is named follows even in this fans response, so serialized output uses that name.
     */
    private List<CsUser> follows;
    private Integer startIndex;
    private Boolean hasMore;
    
    public void setFollows(List<CsUser> follows) {
        this.follows = follows;
    }

    public List<CsUser> getFollows() {
        return follows;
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
