/*
 * Carries a merchant login name, a password and an Integer deliverId as three independent nullable
 * fields. Setters store values as given, with no trimming or validation, and getters return them
 * unchanged.
 */
package com.fennetor.protocol;

public class CsBindMerchantRequest {

	private String merchantLoginName;
	private String merchantLoginPass;
	private Integer deliverId;

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setMerchantLoginName(String merchantLoginName) {
		this.merchantLoginName = merchantLoginName;
	}

	public String getMerchantLoginName() {
		return merchantLoginName;
	}

	public void setMerchantLoginPass(String merchantLoginPass) {
		this.merchantLoginPass = merchantLoginPass;
	}

	public String getMerchantLoginPass() {
		return merchantLoginPass;
	}
}
