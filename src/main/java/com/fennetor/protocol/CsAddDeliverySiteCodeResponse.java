package com.fennetor.protocol;

import java.util.List;

/**
 * The codes the site generated and the merchant name to print with them.
 */
public class CsAddDeliverySiteCodeResponse extends AbstractActionResponse {
	private List<String> codes;
	private String merchantName;

	public List<String> getCodes() {
		return codes;
	}

	/**
	 * Stores the caller's list itself; later changes to it show through getCodes.
	 */
	public void setCodes(List<String> codes) {
		this.codes = codes;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
}
