/*
 * Request to change one bask order, given by baskOrderId and accountId, to one of two Operation
 * values.
 */
package com.fennetor.protocol;

public class CsOperateBaskOrderRequest {
    /**
     * Visible and Gone are the only values. operation stays null if the setter is never called.
     */
    public enum Operation {
        Visible,
        Gone
    }

    private Operation operation;
    private Integer accountId;
    private Integer baskOrderId;

    public void setBaskOrderId(Integer baskOrderId) {
        this.baskOrderId = baskOrderId;
    }

    public Integer getBaskOrderId() {
        return baskOrderId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public Operation getOperation() {
        return operation;
    }
}
