/*
 * Carries one deliverer's setting changes, keyed by deliverId: a type byte, the selected order
 * types, three distances and two on/off switches. Every optional field starts null, so a receiver
 * can tell an unset field apart from false or zero. The accessors store and return values without
 * checking them.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsUpdateDeliverSettingRequest {
	/**
	 * Named values for type; setType accepts any Byte, and nothing here limits it to these two.
	 */
	public static Byte TYPE_ORDER_DISPATCH = 0x00;
	public static Byte TYPE_ORDER_RUSH = 0x01;

	private Integer deliverId;
	/**
	 * A list, so several order types can be chosen at once; the setter keeps the caller's list,
	 * not a copy.
	 */
	private List<Byte> selectedOrderType=null;
	private Integer selectedDeliverDistance=null;
	private Integer selectedDistance=null;
	private Byte type;
	/**
	 * Double, unlike the two Integer distances above, so it can hold fractional values.
	 */
	private Double selectedPaidanDistanceToMerchant=null; //屯單距離商家x公裡
	private Boolean lordDispachEnable=null;
	private Boolean paidanCallEnable = null;  //屯單店鋪來電提醒開關

	public void setPaidanCallEnable(Boolean b)
	{
		paidanCallEnable = b;
	}
	
	public Boolean getPaidanCallEnable()
	{
		return paidanCallEnable;
	}
	
	public Double getSelectedPaidanDistanceToMerchant() {
		return selectedPaidanDistanceToMerchant;
	}

	public void setSelectedPaidanDistanceToMerchant(Double selectedPaidanDistanceToMerchant) {
		this.selectedPaidanDistanceToMerchant = selectedPaidanDistanceToMerchant;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public List<Byte> getSelectedOrderType() {
		return selectedOrderType;
	}

	public void setSelectedOrderType(List<Byte> selectedOrderType) {
		this.selectedOrderType = selectedOrderType;
	}	

	public Integer getSelectedDeliverDistance() {
		return selectedDeliverDistance;
	}

	public void setSelectedDeliverDistance(Integer selectedDeliverDistance) {
		this.selectedDeliverDistance = selectedDeliverDistance;
	}

	public Integer getSelectedDistance() {
		return selectedDistance;
	}

	public void setSelectedDistance(Integer selectedDistance) {
		this.selectedDistance = selectedDistance;
	}
	
	public void setType(Byte type) {
		this.type = type;
	}

	public Byte getType() {
		return type;
	}

	public void setLordDispachEnable(Boolean lordDispachEnable) {
		this.lordDispachEnable = lordDispachEnable;
	}

	public Boolean getLordDispachEnable() {
		return lordDispachEnable;
	}


}
