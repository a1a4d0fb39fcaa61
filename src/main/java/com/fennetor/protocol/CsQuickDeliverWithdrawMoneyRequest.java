/*
 * Withdraw request with an int deliver id and a Byte account type, plus two constants for account
 * type codes 0 and 1.
 */
package com.fennetor.protocol;

public class CsQuickDeliverWithdrawMoneyRequest {
    /**
     * Primitive int, so an unset deliver id reads as 0 rather than null.
     */
    private int deliverId;
    
    public static Byte ACCOUNT_TYPE_BANK_CARD = 0;
    public static Byte ACCOUNT_TYPE_CMBC_ACCOUNT = 1;
  
    private Byte accountType;
    
    public void setAccountType(Byte accountType) {
        this.accountType = accountType;
    }

    public Byte getAccountType() {
        return accountType;
    }

    public int getDeliverId() {
        return deliverId;
    }
    public void setDeliverId(int deliverId) {
        this.deliverId = deliverId;
    }
}
