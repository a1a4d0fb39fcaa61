/*
 * Returns a list of CsBanner entries; the setter keeps the given list reference, and the list is
 * null if never set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsBannerResponse extends AbstractActionResponse {

    private List<CsBanner> banners;

    public List<CsBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<CsBanner> banners) {
        this.banners = banners;
    }
}
