/*
 * Search response returning two separate lists, merchants and addresses. Either list may be null
 * or empty on its own.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsPaiduiSearchResponse extends AbstractActionResponse {

    private List<CsMerchant> merchants;
    
    private List<CsAddress> addresses;

    public void setMerchants(List<CsMerchant> merchants) {
        this.merchants = merchants;
    }

    public List<CsMerchant> getMerchants() {
        return merchants;
    }

    public void setAddresses(List<CsAddress> addresses) {
        this.addresses = addresses;
    }

    public List<CsAddress> getAddresses() {
        return addresses;
    }


}
