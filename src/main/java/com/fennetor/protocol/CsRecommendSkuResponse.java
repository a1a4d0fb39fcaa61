/*
 * Response carrying a list of CsSkuGroup entries on top of the state inherited from
 * AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsRecommendSkuResponse extends AbstractActionResponse {

    /**
     * Null until setSkuGroups runs; the getter returns the stored list itself, so edits through
     * either reference are shared.
     */
    private List<CsSkuGroup> skuGroups;

    public void setSkuGroups(List<CsSkuGroup> skuGroups) {
        this.skuGroups = skuGroups;
    }

    public List<CsSkuGroup> getSkuGroups() {
        return skuGroups;
    }
}
