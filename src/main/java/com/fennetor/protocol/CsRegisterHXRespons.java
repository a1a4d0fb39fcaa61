/*
 * Response that carries one CsUser along with the inherited AbstractActionResponse state; the user
 * stays null until set.
 */
package com.fennetor.protocol;

public class CsRegisterHXRespons extends AbstractActionResponse {
    private CsUser user;

    public void setUser(CsUser user) {
        this.user = user;
    }

    public CsUser getUser() {
        return user;
    }
}
