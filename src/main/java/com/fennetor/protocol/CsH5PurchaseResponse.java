/*
 * Returns what a client needs to finish an H5 payment: the CsPayOrderDetail plus parameters for
 * three payment routes, namely the wx group, a cmbPayUrl, and a unionPay package and trade number.
 * Each field is an independent nullable value with package access and an explicit null start.
 */
package com.fennetor.protocol;

public class CsH5PurchaseResponse extends AbstractActionResponse {

	/**
	 * Package access like every field here, so classes in com.fennetor.protocol can set these
	 * without the accessors.
	 */
	CsPayOrderDetail payOrderDetail = null;
	
	String wxAppKey = null;
	String wxPackage = null;
	String wxAppSecret = null;
	String wxNoncestr = null;
	String wxPartnerid = null;
	String wxPrepayid = null;
	/**
	 * The timestamp is kept as a String, not a number, so it is passed on as text.
	 */
	String wxTimestamp = null;
	String wxSign = null;
	String wxOutTradeNumber = null;

	String cmbPayUrl = null;
	
	String unionPayPackage = null;
	String unionPayTradeNumber = null;

	
	/**
	 * Accessors use the capitalised name CMBPayUrl; java.beans keeps a name whose first two
	 * letters are capitals unchanged, so bean tools see the property as CMBPayUrl, not cmbPayUrl.
	 */
	public String  getCMBPayUrl() {
		return cmbPayUrl;
	}
	
	public void setCMBPayUrl(String cmbPayUrl) {
		this.cmbPayUrl = cmbPayUrl;
	}

	
	public void setPayOrderDetail(CsPayOrderDetail payOrderDetail) {
		this.payOrderDetail = payOrderDetail;
	}

	public CsPayOrderDetail getPayOrderDetail() {
		return payOrderDetail;
	}

	public String getWxAppKey() {
		return wxAppKey;
	}

	public void setWxAppKey(String wxAppKey) {
		this.wxAppKey = wxAppKey;
	}

	public String getWxPackage() {
		return wxPackage;
	}

	public void setWxPackage(String wxPackage) {
		this.wxPackage = wxPackage;
	}

	public String getWxAppSecret() {
		return wxAppSecret;
	}

	public void setWxAppSecret(String wxAppSecret) {
		this.wxAppSecret = wxAppSecret;
	}

	public String getWxNoncestr() {
		return wxNoncestr;
	}

	public void setWxNoncestr(String wxNoncestr) {
		this.wxNoncestr = wxNoncestr;
	}

	public String getWxPartnerid() {
		return wxPartnerid;
	}

	public void setWxPartnerid(String wxPartnerid) {
		this.wxPartnerid = wxPartnerid;
	}

	public String getWxPrepayid() {
		return wxPrepayid;
	}

	public void setWxPrepayid(String wxPrepayid) {
		this.wxPrepayid = wxPrepayid;
	}

	public String getWxTimestamp() {
		return wxTimestamp;
	}

	public void setWxTimestamp(String wxTimestamp) {
		this.wxTimestamp = wxTimestamp;
	}

	public String getWxSign() {
		return wxSign;
	}

	public void setWxSign(String wxSign) {
		this.wxSign = wxSign;
	}

	public String getWxOutTradeNumber() {
		return wxOutTradeNumber;
	}

	public void setWxOutTradeNumber(String wxOutTradeNumber) {
		this.wxOutTradeNumber = wxOutTradeNumber;
	}

    public String getUnionPayPackage() {
        return unionPayPackage;
    }

    public void setUnionPayPackage(String unionPayPackage) {
        this.unionPayPackage = unionPayPackage;
    }

    public String getUnionPayTradeNumber() {
        return unionPayTradeNumber;
    }

    public void setUnionPayTradeNumber(String unionPayTradeNumber) {
        this.unionPayTradeNumber = unionPayTradeNumber;
    }
}
