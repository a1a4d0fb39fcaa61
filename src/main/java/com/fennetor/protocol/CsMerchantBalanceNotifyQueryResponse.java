/*
 * Response carrying a Boolean on flag and an Integer threshold, both null until set; the setters
 * return this so calls can be chained.
 */
package com.fennetor.protocol;

public class CsMerchantBalanceNotifyQueryResponse extends AbstractActionResponse {

	private Boolean on;
	private Integer threshold;
	
	public Integer getThreshold() {
		return threshold;
	}
	public CsMerchantBalanceNotifyQueryResponse setThreshold(Integer threshold) {
		this.threshold = threshold;
		return this;
	}
	public Boolean getOn() {
		return on;
	}
	public CsMerchantBalanceNotifyQueryResponse setOn(Boolean on) {
		this.on = on;
		return this;
	}
}
