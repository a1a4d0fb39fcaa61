/*
 * Purchase request that pairs an order detail with a string of pay parameters. The string is
 * stored as given and never parsed here.
 */
package com.fennetor.protocol;

public class CsPintuanPurchaseRequest {
	private CsPintuanOrderDetail pintuanOrderDetail = null;
	private String wxPayParams = null;
	/**
	 * The accessors are named getCsPintuanOrderDetail and setCsPintuanOrderDetail, so
	 * property-based tools use csPintuanOrderDetail and not the field name.
	 */
	public CsPintuanOrderDetail getCsPintuanOrderDetail() {
		return pintuanOrderDetail;
	}
	public void setCsPintuanOrderDetail(CsPintuanOrderDetail pintuanOrderDetail) {
		this.pintuanOrderDetail = pintuanOrderDetail;
	}
	public String getWxPayParams() {
		return wxPayParams;
	}
	public void setWxPayParams(String wxPayParams) {
		this.wxPayParams = wxPayParams;
	}
	
}
