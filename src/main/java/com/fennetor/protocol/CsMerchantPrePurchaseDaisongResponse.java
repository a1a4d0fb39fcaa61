/*
 * Response holding pricing and scheduling data as nullable fields: a set of Double amounts, string
 * arrays of date and time periods, a payWays string, and lists of CsCoupon, product strings and
 * tip fee values. Every field starts null and every accessor only stores or returns the value, so
 * totalMoney is not computed from the other amounts here; it holds whatever the producer sets.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * Fields declared without private are package-visible. Other classes in com.fennetor.protocol can
 * set them directly without going through the setters.
 */
public class CsMerchantPrePurchaseDaisongResponse extends AbstractActionResponse {
	Double deliverMoney = null;
	Double distance = null;
	String deliverNote = null;
	String[] datePeriods = null;
	String[] timePeriods = null;
	String payWays = null;
	Double money = null;
	List<CsCoupon> coupons = null;
	/**
	 * These three fields are private, unlike their neighbours, so code outside the class can reach
	 * them only through their accessors.
	 */
	private Double deliverFeeRate = null;
	private String deliverFeeRateNote = null;
	private Double premium = null;
	List<String> products = null;
	List<Double> tipFees = null;
	
	/**
	 * These breakdown amounts all start null; a caller summing them must treat null as absent
	 * rather than unboxing it, which would throw NullPointerException.
	 */
	Double minDeliverMoney = null;
	Double nightExtraMoney = null;
	Double weightMoney = null;
	Double differenAreaMoney = null;
	Double specialDeliveryMoney = null;
	Double tipMoney = null;
	Double couponMoney = null;
	Double totalMoney = null;
	
	public Double getDeliverMoney() {
		return deliverMoney;
	}
	public void setDeliverMoney(Double deliverMoney) {
		this.deliverMoney = deliverMoney;
	}
	
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	
	public String getDeliverNote() {
		return deliverNote;
	}
	public void setDeliverNote(String deliverNote) {
		this.deliverNote = deliverNote;
	}
	
	/**
	 * Returns the stored array itself, so a caller that writes into it changes this response's
	 * data too.
	 */
	public String[] getDatePeriods() {
		return datePeriods;
	}
	/**
	 * Stores the caller's array without copying; later edits the caller makes to that array show
	 * through getDatePeriods.
	 */
	public void setDatePeriods(String[] datePeriods) {
		this.datePeriods = datePeriods;
	}
	
	public String[] getTimePeriods() {
		return timePeriods;
	}
	public void setTimePeriods(String[] timePeriods) {
		this.timePeriods = timePeriods;
	}
	
	/**
	 * payWays is a single String, not a list; nothing here splits it or checks its content.
	 */
	public String getPayWays() {
		return payWays;
	}
	public void setPayWays(String payWays) {
		this.payWays = payWays;
	}
	
	public Double getMoney() {
		return money;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	
	public List<CsCoupon> getCoupons() {
		return coupons;
	}
	public void setCoupons(List<CsCoupon> coupons) {
		this.coupons = coupons;
	}
	
	public Double getDeliverFeeRate() {
		return deliverFeeRate;
	}
	public void setDeliverFeeRate(Double deliverFeeRate) {
		this.deliverFeeRate = deliverFeeRate;
	}
	
	public String getDeliverFeeRateNote() {
		return deliverFeeRateNote;
	}
	public void setDeliverFeeRateNote(String deliverFeeRateNote) {
		this.deliverFeeRateNote = deliverFeeRateNote;
	}
	
	public Double getPremium() {
		return premium;
	}
	
	public void setPremium(Double premium) {
		this.premium = premium;
	}

	public List<String> getProducts() {
		return products;
	}

	public void setProducts(List<String> products) {
		this.products = products;
	}

	public List<Double> getTipFees() {
		return tipFees;
	}

	/**
	 * Stores the list as given; nothing here checks its size or rejects null entries.
	 */
	public void setTipFees(List<Double> tipFees) {
		this.tipFees = tipFees;
	}

	public Double getMinDeliverMoney() {
		return minDeliverMoney;
	}

	public void setMinDeliverMoney(Double minDeliverMoney) {
		this.minDeliverMoney = minDeliverMoney;
	}

	public Double getNightExtraMoney() {
		return nightExtraMoney;
	}

	public void setNightExtraMoney(Double nightExtraMoney) {
		this.nightExtraMoney = nightExtraMoney;
	}

	public Double getWeightMoney() {
		return weightMoney;
	}

	public void setWeightMoney(Double weightMoney) {
		this.weightMoney = weightMoney;
	}

	public Double getDifferenAreaMoney() {
		return differenAreaMoney;
	}

	public void setDifferenAreaMoney(Double differenAreaMoney) {
		this.differenAreaMoney = differenAreaMoney;
	}

	public Double getSpecialDeliveryMoney() {
		return specialDeliveryMoney;
	}

	public void setSpecialDeliveryMoney(Double specialDeliveryMoney) {
		this.specialDeliveryMoney = specialDeliveryMoney;
	}

	public Double getTipMoney() {
		return tipMoney;
	}

	public void setTipMoney(Double tipMoney) {
		this.tipMoney = tipMoney;
	}

	public Double getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(Double couponMoney) {
		this.couponMoney = couponMoney;
	}

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

}
