/*
 * Request wrapping one CsCommunity, held by reference and null until setCommunity is called.
 */
package com.fennetor.protocol;

public class CsCommunityCreateRequest {
    public CsCommunity getCommunity() {
        return community;
    }

    public void setCommunity(CsCommunity community) {
        this.community = community;
    }

    private CsCommunity community;
}
