/*
 * Holds three optional identifiers: a Long order id, a Long merchant id and an Integer id.
 */
package com.fennetor.protocol;

public class CsGetOrderCorrectRequest {
    private Long orderId;
    private Long merchantId;
    /**
     * Each is boxed and reads null until set, and none is required here.
     */
    private Integer id;
    
    public Long getOrderId() {
        return orderId;
    }
    public Long getMerchantId() {
        return merchantId;
    }
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }
}
