/*
 * Carries a payment request from an H5 page: the CsPayOrderDetail to pay and the wxPayParams data
 * passed through as one string; both start null.
 */
package com.fennetor.protocol;

public class CsH5PurchaseRequest {
	
	private CsPayOrderDetail payOrderDetail = null;

	//微信支付的传递过去的数据
	private String wxPayParams = null;

	public void setPayOrderDetail(CsPayOrderDetail payOrderDetail) {
		this.payOrderDetail = payOrderDetail;
	}

	public CsPayOrderDetail getPayOrderDetail() {
		return payOrderDetail;
	}

	public String getWxPayParams() {
		return wxPayParams;
	}

	public void setWxPayParams(String wxPayParams) {
		this.wxPayParams = wxPayParams;
	}
}
