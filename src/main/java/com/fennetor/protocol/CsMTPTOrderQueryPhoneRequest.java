/*
 * Names one order by a Long id, stored in a field spelled oderId.
 */
package com.fennetor.protocol;

public class CsMTPTOrderQueryPhoneRequest {
	private Long oderId;

	public Long getOderId() {
		return oderId;
	}

	public void setOderId(Long oderId) {
		this.oderId = oderId;
	}
}
