/*
 * Carries one page of orders found near a location, with paging values, a count of nearby
 * deliverers and two activity settings. Each field is boxed and independent of the others, so any
 * of them may be null when the rest are set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsNearbyOrderSearchResponse extends AbstractActionResponse {

    private Integer startIndex;
    private Boolean hasMore;
    /**
     * A count carried separately from the orders list. Nothing here ties it to the list's size.
     */
    private Integer nearbyDeliverCount;
    private List<CsOrder> orders;
    /**
     * activityUrl and activityPopCycle are set and read separately, and nothing here checks that
     * one is present when the other is.
     */
    private String activityUrl;
    /**
     * Its unit is not fixed by this class; it holds whatever Integer the sender sets.
     */
    private Integer activityPopCycle;
    
    public void setNearbyDeliverCount(Integer nearbyDeliverCount) {
        this.nearbyDeliverCount = nearbyDeliverCount;
    }

    public Integer getNearbyDeliverCount() {
        return nearbyDeliverCount;
    }

    public List<CsOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<CsOrder> orders) {
        this.orders = orders;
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

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityPopCycle(Integer activityPopCycle) {
        this.activityPopCycle = activityPopCycle;
    }

    public Integer getActivityPopCycle() {
        return activityPopCycle;
    }
    
    
}
