/*
 * Request for a recharge order: a user id, a recharge item id, recharge and usable amounts, a Byte
 * pay way, wxPayParams, a merchant id, a deliver id, and an activity id and type, all stored as
 * given through plain accessors.
 */
package com.fennetor.protocol;

public class CsRechargeOrderRequest {

    private Long userId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Fields are declared between methods, and deliverId comes after its own accessors; Java
     * resolves members in any order, so moving them changes nothing.
     */
    private Integer rechargeItemId;

    /**
     * Both amounts come from the caller; nothing here checks them against the item named by
     * rechargeItemId.
     */
    private Double rechargeMoney;

    private Double usableMoney;

    private Byte payWay;

    /**
     * Starts null and stays so unless setWxPayParams is called.
     */
    private String wxPayParams = null;

    private Long merchantId;

    public Integer getRechargeItemId() {
        return rechargeItemId;
    }

    public void setRechargeItemId(Integer rechargeItemId) {
        this.rechargeItemId = rechargeItemId;
    }

    public Double getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(Double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public Double getUsableMoney() {
        return usableMoney;
    }

    public void setUsableMoney(Double usableMoney) {
        this.usableMoney = usableMoney;
    }

    public Byte getPayWay() {
        return payWay;
    }

    public void setPayWay(Byte payWay) {
        this.payWay = payWay;
    }

    public String getWxPayParams() {
        return wxPayParams;
    }

    public void setWxPayParams(String wxPayParams) {
        this.wxPayParams = wxPayParams;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(Integer deliverId) {
        this.deliverId = deliverId;
    }

    private Integer deliverId;

	/**
	 * Activity id and type are independent boxed values, so either can be null while the other is
	 * set.
	 */
	private Integer activityId;
	
	private Byte activityType;

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public Byte getActivityType() {
		return activityType;
	}

	public void setActivityType(Byte activityType) {
		this.activityType = activityType;
	}
	
    
}
