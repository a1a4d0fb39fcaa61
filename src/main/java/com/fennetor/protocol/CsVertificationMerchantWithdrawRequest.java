/*
 * Pairs a code string with a merchant id; both stay null until set.
 */
package com.fennetor.protocol;

public class CsVertificationMerchantWithdrawRequest {
	private String code;
	private Long merchantId;

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Long getMerchantId() {
		return merchantId;
	}
}
