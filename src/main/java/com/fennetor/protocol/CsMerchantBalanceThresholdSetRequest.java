/*
 * Request carrying one Integer threashold, null until set; the setter returns this so it can be
 * chained.
 */
package com.fennetor.protocol;

public class CsMerchantBalanceThresholdSetRequest {

	private Integer threashold;


	public Integer getThreashold() {
		return threashold;
	}

	public CsMerchantBalanceThresholdSetRequest setThreashold(Integer threashold) {
		this.threashold = threashold;
		return this;
	}
}
