/*
 * Request holding a single Boolean on flag, null until set; setOn returns this for chaining.
 */
package com.fennetor.protocol;

public class CsMerchantBalanceNotifySwitchRequest {

	private Boolean on;

	public Boolean getOn() {
		return on;
	}

	public CsMerchantBalanceNotifySwitchRequest setOn(Boolean on) {
		this.on = on;
		return this;
	}
}
