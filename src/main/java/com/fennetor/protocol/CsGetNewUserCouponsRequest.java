/*
 * Carries a single Long account id, which is null until setAccountId is called.
 */
package com.fennetor.protocol;

public class CsGetNewUserCouponsRequest {
    private Long accountId = null;

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Long getAccountId() {
        return accountId;
    }

}
