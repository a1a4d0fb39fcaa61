/*
 * Holds a Long order id and an Integer deliver id.
 */
package com.fennetor.protocol;

public class CsGetLocationRequest {
    /**
     * Package-private, so classes in this package can read or write both fields without going
     * through the accessors.
     */
    Long orderId;
    Integer deliverId;
    public Integer getDeliverId() {
        return deliverId;
    }
    public void setDeliverId(Integer deliverId) {
        this.deliverId = deliverId;
    }
    public Long getOrderId() {
        return orderId;
    }
    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
