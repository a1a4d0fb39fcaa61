/*
 * Holds a list of CsOrderLocation entries with a total count and a zoom level, on top of
 * AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetNearbyOrderLocationsResponse extends AbstractActionResponse {
    private List<CsOrderLocation> orderLocations;
    /**
     * totalCount and zoom are boxed and explicitly null, the same as the default, so an unset
     * value reads back as null rather than 0.
     */
    private Integer totalCount = null;
    private Integer zoom = null;
    public void setOrderLocations(List<CsOrderLocation> orderLocations) {
        this.orderLocations = orderLocations;
    }
    public List<CsOrderLocation> getOrderLocations() {
        return orderLocations;
    }
    public Integer getTotalCount() {
        return totalCount;
    }
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
    public Integer getZoom() {
        return zoom;
    }
    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }
}
