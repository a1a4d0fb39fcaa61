/*
 * Request naming one merchant withdrawal by merchant id and withdrawal id. Both fields are boxed,
 * so either reads back as null if it was never set.
 */
package com.fennetor.protocol;

public class CsMerchantWithdrawAgainRequest {
    private Long merchantId;
    private Integer merchantWithdrawId;
    
    public Long getMerchantId() {
        return merchantId;
    }
    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }
    public void setMerchantWithdrawId(Integer merchantWithdrawId) {
        this.merchantWithdrawId = merchantWithdrawId;
    }
    public Integer getMerchantWithdrawId() {
        return merchantWithdrawId;
    }
  
}
