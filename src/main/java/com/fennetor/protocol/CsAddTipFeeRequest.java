/*
 * Carries the input for adding a tip fee to an order: a mutable bean whose boxed fields all start
 * null and pass unchanged through plain getters and setters.
 */
package com.fennetor.protocol;

public class CsAddTipFeeRequest {

    //用户id
    private Long userId = null;

    //订单号
    private Long orderId = null;

    /**
     * offsetMoney is a Double separate from tipFee, and no code here combines or compares the two
     * amounts.
     */
    private Double offsetMoney = null;

    //打赏金额
    private Double tipFee = null;

    private Byte payway = null;

    /**
     * wxPayParams is kept as an opaque String; nothing here parses it.
     */
    private String wxPayParams = null;

    public Double getOffsetMoney() {
        return offsetMoney;
    }

    public void setOffsetMoney(Double offsetMoney) {
        this.offsetMoney = offsetMoney;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getWxPayParams() {
        return wxPayParams;
    }

    public void setWxPayParams(String wxPayParams) {
        this.wxPayParams = wxPayParams;
    }

    public Double getTipFee() {
        return tipFee;
    }

    public void setTipFee(Double tipFee) {
        this.tipFee = tipFee;
    }

    public Byte getPayway() {
        return payway;
    }

    public void setPayway(Byte payway) {
        this.payway = payway;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
