package com.fennetor.protocol;

/**
 * Asks the site for count new one-dimensional codes of a merchant.
 */
public class CsAddDeliverySiteCodeRequset {
	private Long merchantId;
	/**
	 * Boxed: an unset count is null, not 0.
	 */
	private Integer count;

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
