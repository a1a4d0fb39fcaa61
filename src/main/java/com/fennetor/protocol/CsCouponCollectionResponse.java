/*
 * Response that extends AbstractActionResponse with one list of CsCouponCollection, held by
 * reference and null until set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsCouponCollectionResponse extends AbstractActionResponse {

    private List<CsCouponCollection> csCouponCollection;

    public List<CsCouponCollection> getCsCouponCollection() {
        return csCouponCollection;
    }

    public void setCsCouponCollection(List<CsCouponCollection> csCouponCollection) {
        this.csCouponCollection = csCouponCollection;
    }
}
