/*
 * Carries one page of the user's coupons with startIndex and hasMore for paging, plus a single
 * separate infoCoupon. ERROR_NO_ACCOUNT is an error code this response can report.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMyCouponResponse extends AbstractActionResponse {
    public static final int ERROR_NO_ACCOUNT = 1;
    private List<CsCoupon> coupons;
    private Integer startIndex;
    private Boolean hasMore;
    /**
     * A single coupon kept apart from the coupons list. It is set and read on its own and may be
     * null when the list is not.
     */
    private CsCoupon infoCoupon;

    

    public void setInfoCoupon(CsCoupon infoCoupon) {
        this.infoCoupon = infoCoupon;
    }

    public CsCoupon getInfoCoupon() {
        return infoCoupon;
    }

    public List<CsCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CsCoupon> coupons) {
        this.coupons = coupons;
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
