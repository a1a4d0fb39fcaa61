/*
 * Carries the input for adding a thanks reward to an order as a mutable bean. Every field is a
 * boxed type that starts as null and is read and written only through its plain getter and setter,
 * with no checks, so any field a caller never sets stays null.
 */
package com.fennetor.protocol;

public class CsAddThanksRewardRequest {

    //用户id
    private Long userId = null;

    /**
     * accountId is an Integer while userId is a Long, so the two are not interchangeable without
     * conversion.
     */
    private Integer accountId = null;

    //订单号
    private Long orderId = null;

    //打赏金额
    private Double rewardMoney = null;

    /**
     * payway is a boxed Byte, so an unset value reads as null rather than 0.
     */
    private Byte payway = null;

    private String wxPayParams = null;

    private Double offsetMoney = null;

    public Double getOffsetMoney() {
        return offsetMoney;
    }

    public void setOffsetMoney(Double offsetMoney) {
        this.offsetMoney = offsetMoney;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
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

    public void setRewardMoney(Double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public Double getRewardMoney() {
        return rewardMoney;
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
