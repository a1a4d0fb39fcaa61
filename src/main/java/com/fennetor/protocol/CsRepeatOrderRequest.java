/*
 * Request holding only an order id, which may be null.
 */
package com.fennetor.protocol;

public class CsRepeatOrderRequest {

    private Long orderId = null;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
