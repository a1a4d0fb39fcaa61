/*
 * Returns address search results as two independent lists, addresses and merchants. Either may be
 * null if never set, and each setter stores the given list reference as passed.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsAddressSearchResponse extends AbstractActionResponse {

    private List<CsAddress> addresses;

    private List<CsMerchant> merchants;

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
