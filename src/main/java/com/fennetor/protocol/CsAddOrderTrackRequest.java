/*
 * Request adding one order track entry, held in a package-access field.
 */
package com.fennetor.protocol;

public class CsAddOrderTrackRequest {
	CsOrderTrack orderTrack;

	public CsOrderTrack getOrderTrack() {
		return orderTrack;
	}
	public void setOrderTrack(CsOrderTrack orderTrack) {
		this.orderTrack = orderTrack;
	}
}
