/*
 * Holds one CsMerchant as merchantDetail and a list of further CsMerchant entries as
 * childMerchants, on top of AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetPaiduiMerchantDetailResponse extends AbstractActionResponse {
     /**
      * No link between the child list and merchantDetail is kept here; the two are set separately.
      */
     private List<CsMerchant> childMerchants;
     private CsMerchant merchantDetail;
     
     public void setChildMerchants(List<CsMerchant> childMerchants) {
         this.childMerchants = childMerchants;
     }
     public List<CsMerchant> getChildMerchants() {
         return childMerchants;
     }
     public void setMerchantDetail(CsMerchant merchantDetail) {
         this.merchantDetail = merchantDetail;
     }
     public CsMerchant getMerchantDetail() {
         return merchantDetail;
     }
}
