/*
 * Links one CsMerchant and one CsProduct with a linkUrl string; all three start null, and nothing
 * here requires either object to be present or the two to agree.
 */
package com.fennetor.protocol;

public class CsMerchantService {
    private CsMerchant csMerchant;
    private String linkUrl;
    private CsProduct csProduct;

    public CsProduct getCsProduct() {
        return csProduct;
    }

    public void setCsProduct(CsProduct csProduct) {
        this.csProduct = csProduct;
    }


    public CsMerchant getCsMerchant() {
        return csMerchant;
    }

    public void setCsMerchant(CsMerchant csMerchant) {
        this.csMerchant = csMerchant;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
