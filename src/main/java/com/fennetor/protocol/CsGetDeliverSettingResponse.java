/*
 * Delivery settings sent back to a delivery user: the order types that can be chosen and those
 * already picked, a min, max and selected value for each kind of range, two switches and three
 * lists of range labels. Every field is a nullable wrapper or list that starts null, so any value
 * not set reads as null. Setters store and getters return the same reference.
 */
package com.fennetor.protocol;

import java.util.ArrayList;
import java.util.List;

public class CsGetDeliverSettingResponse extends AbstractActionResponse {
	private List<String> orderType = null;// 可以选择的订单类型
	/**
	 * Byte codes, the same type as TYPE_ORDER_DISPATCH and TYPE_ORDER_RUSH in
	 * CsGetDeliverSettingRequest, while orderType above holds Strings.
	 */
	private List<Byte> selectedOrderType = null;// 已经选择了的订单类型
	private Integer minDeliverDistance = null;// 最小可以选择的配送范围 
	private Integer maxDeliverDistance = null;// 最大可以选择的配送范围（双方之间的距离）
	private Integer selectedDeliverDistance = null;// 已经选择了的配送范围（双方之间的距离）

	/**
	 * The only Double range here; every other distance is an Integer, so a fractional value such
	 * as 1.5 fits only this field.
	 */
	private Double selectedPaidanDistanceToMerchant = null;// 已经选择了的派单时到门店的距离

	/**
	 * Rider-side range bounds, kept separate from the deliver range bounds above.
	 */
	private Integer minDistance = null;// 最小可以选择的配送范围
	private Integer maxDistance = null;// 最大可以选择的配送范围（骑手距离）
	private Integer selectedDistance = null;// 已经选择了的配送范围（骑手距离）
	private Integer minPaidanDistance = null;// 最小可以选择的派单范围（骑手距离）
	private Integer maxPaidanDistance = null;// 最大可以选择的派单范围（骑手距离）
	
	
	/**
	 * Boolean switches that are null when not set, so a check such as if (getLordDispachEnable())
	 * throws NullPointerException until a setter runs.
	 */
	private Boolean lordDispachEnable = null;// 是否可以开启抢单
	private Boolean paidanCallEnable = null;// 是否可以开启派单电话
	
	/**
	 * Declared as ArrayList, so the setters accept only ArrayList instances; any other List has to
	 * be copied into one first.
	 */
	private ArrayList<String> purchaseDistances;// 代购范围
	private ArrayList<String> paidanDistances;// 派单范围
	private ArrayList<String> qiangdanDistances;// 抢单范围
	
	
	public void setPaidanCallEnable(Boolean paidanCallEnable) {
		this.paidanCallEnable = paidanCallEnable;
	}

	public Boolean getPaidanCallEnable() {
		return paidanCallEnable;
	}

	public void setLordDispachEnable(Boolean lordDispachEnable) {
		this.lordDispachEnable = lordDispachEnable;
	}

	public Boolean getLordDispachEnable() {
		return lordDispachEnable;
	}
	
	public ArrayList<String> getPurchaseDistances() {
		return purchaseDistances;
	}

	public void setPurchaseDistances(ArrayList<String> purchaseDistances) {
		this.purchaseDistances = purchaseDistances;
	}

	public ArrayList<String> getPaidanDistances() {
		return paidanDistances;
	}

	public void setPaidanDistances(ArrayList<String> paidanDistances) {
		this.paidanDistances = paidanDistances;
	}

	public ArrayList<String> getQiangdanDistances() {
		return qiangdanDistances;
	}

	public void setQiangdanDistances(ArrayList<String> qiangdanDistances) {
		this.qiangdanDistances = qiangdanDistances;
	}

	public void setMinPaidanDistance(Integer minPaidanDistance) {
		this.minPaidanDistance = minPaidanDistance;
	}

	public Integer getMinPaidanDistance() {
		return minPaidanDistance;
	}
	
	public void setMaxPaidanDistance(Integer maxPaidanDistance) {
		this.maxPaidanDistance = maxPaidanDistance;
	}

	public Integer getMaxPaidanDistance() {
		return maxPaidanDistance;
	}

	public Double getSelectedPaidanDistanceToMerchant() {
		return selectedPaidanDistanceToMerchant;
	}

	public void setSelectedPaidanDistanceToMerchant(
			Double selectedPaidanDistanceToMerchant) {
		this.selectedPaidanDistanceToMerchant = selectedPaidanDistanceToMerchant;
	}

	public List<String> getOrderType() {
		return orderType;
	}

	public void setOrderType(List<String> orderType) {
		this.orderType = orderType;
	}

	public List<Byte> getSelectedOrderType() {
		return selectedOrderType;
	}

	public void setSelectedOrderType(List<Byte> selectedOrderType) {
		this.selectedOrderType = selectedOrderType;
	}

	public Integer getMaxDeliverDistance() {
		return maxDeliverDistance;
	}

	public void setMaxDeliverDistance(Integer maxDeliverDistance) {
		this.maxDeliverDistance = maxDeliverDistance;
	}

	public Integer getSelectedDeliverDistance() {
		return selectedDeliverDistance;
	}

	public void setSelectedDeliverDistance(Integer selectedDeliverDistance) {
		this.selectedDeliverDistance = selectedDeliverDistance;
	}

	public Integer getMinDeliverDistance() {
		return minDeliverDistance;
	}

	public void setMinDeliverDistance(Integer minDeliverDistance) {
		this.minDeliverDistance = minDeliverDistance;
	}
	
	public Integer getMinDistance() {
		return minDistance;
	}

	public void setMinDistance(Integer minDistance) {
		this.minDistance = minDistance;
	}
	
	public Integer getMaxDistance() {
		return maxDistance;
	}

	public void setMaxDistance(Integer maxDistance) {
		this.maxDistance = maxDistance;
	}
	
	public Integer getSelectedDistance() {
		return selectedDistance;
	}

	public void setSelectedDistance(Integer selectedDistance) {
		this.selectedDistance = selectedDistance;
	}

}
