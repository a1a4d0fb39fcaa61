/*
 * Holds a primitive order id, optional Integer deliver and merchant ids, and a Type value chosen
 * from three constants.
 */
package com.fennetor.protocol;

public class CsGetOrderDetailRequest {
    /**
     * A static nested enum; the trailing comma after Merchant is legal Java and adds no constant.
     */
    public static enum Type {
        Customer,
        Deliver,
        Merchant,
    }
    
    /**
     * Primitive long, so an unset request reads 0, not null.
     */
    private long orderId;
    private Integer deliverId;
    private Integer merchantId;
    private Type type;
    
    public long getOrderId() {
        return orderId;
    }
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    public Integer getDeliverId() {
        return deliverId;
    }
    public void setDeliverId(Integer deliverId) {
        this.deliverId = deliverId;
    }
    public Integer getMerchantId() {
        return merchantId;
    }
    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }
    public Type getType() {
        return type;
    }
    public void setType(Type type) {
        this.type = type;
    }
}
