/*
 * Returns a single CsAddress, not a list, in addresses; it stays null until setAddresses is
 * called.
 */
package com.fennetor.protocol;

public class CsAddressGeocoderResponse extends AbstractActionResponse {

    private CsAddress addresses;

    public void setAddresses(CsAddress addresses) {
        this.addresses = addresses;
    }

    public CsAddress getAddresses() {
        return addresses;
    }
}
