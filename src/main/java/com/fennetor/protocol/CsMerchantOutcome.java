/*
 * Record of one outcome entry, holding numeric amounts, a priceRate, createTime and orderId as
 * Long values, and a CsOrderItem list. All fields start null, and nothing here relates outcome to
 * rawOutcome, priceRate or activityMoney; any such arithmetic lives in the code that fills the
 * record.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMerchantOutcome {
	private Integer id = null;
	private Double outcome = null;
	private Double rawOutcome = null;
	private Double priceRate = null;
	private Double activityMoney = null;
	/**
	 * createTime is a bare Long; nothing here fixes its unit or epoch.
	 */
	private Long createTime = null;
	private Long orderId = null;
	private List<CsOrderItem> orderItems = null;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	public Double getOutcome() {
		return outcome;
	}
	public void setOutcome(Double outcome) {
		this.outcome = outcome;
	}
	
	public Double getRawOutcome() {
		return rawOutcome;
	}
	public void setRawOutcome(Double rawOutcome) {
		this.rawOutcome = rawOutcome;
	}
	
	public Double getPriceRate() {
		return priceRate;
	}
	public void setPriceRate(Double priceRate) {
		this.priceRate = priceRate;
	}
	
	public Long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	
	public Long getOrderId() {
		return orderId;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	
	public List<CsOrderItem> getOrderItems() {
		return orderItems;
	}
	/**
	 * Stores the given list reference, so the caller and this object share one list.
	 */
	public void setOrderItems(List<CsOrderItem> orderItems) {
		this.orderItems = orderItems;
	}
	public Double getActivityMoney() {
		return activityMoney;
	}
	public void setActivityMoney(Double activityMoney) {
		this.activityMoney = activityMoney;
	}
	
}
