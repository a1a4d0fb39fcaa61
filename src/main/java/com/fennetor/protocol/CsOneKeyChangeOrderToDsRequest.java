/*
 * Request for a one-key change of an order, given by orderId, with a deliverer, a merchant
 * address, a tip fee and an Operation choice.
 */
package com.fennetor.protocol;

public class CsOneKeyChangeOrderToDsRequest {
    /**
     * Exactly two choices, Prepurchase and Purchase. The operation field may also be left null.
     */
    public enum Operation {
        Prepurchase,
        Purchase
    }
    private Long orderId;
    private Integer deliverId;
    private CsAddress merchantAddress;
    /**
     * Tip fee is a boxed Double, so null is different from 0.0. Any check on the amount belongs to
     * the code that reads it.
     */
    private Double tipFee;
    private Operation operation;

    public void setMerchantAddress(CsAddress merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public CsAddress getMerchantAddress() {
        return merchantAddress;
    }

    public void setTipFee(Double tipFee) {
        this.tipFee = tipFee;
    }

    public Double getTipFee() {
        return tipFee;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public Operation getOperation() {
        return operation;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setDeliverId(Integer deliverId) {
        this.deliverId = deliverId;
    }

    public Integer getDeliverId() {
        return deliverId;
    }
}
