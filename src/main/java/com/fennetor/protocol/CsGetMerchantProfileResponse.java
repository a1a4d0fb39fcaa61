/*
 * Pairs a CsMerchant with an isFavorite flag on top of AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsGetMerchantProfileResponse extends AbstractActionResponse {
    private CsMerchant merchant;
    /**
     * Boxed Boolean, so it stays null until set, which is not the same as false.
     */
    private Boolean isFavorite;
    public CsMerchant getMerchant() {
        return merchant;
    }
    public void setMerchant(CsMerchant merchant) {
        this.merchant = merchant;
    }
    public Boolean getIsFavorite() {
        return isFavorite;
    }
    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

}
