/*
 * Reply to an extra-outcome request, carrying a record id plus the fields each payment route
 * needs: the wx parameter set, a cmb pay link, and a union pay package with its trade number. All
 * of them start null. Nothing here ties which group is filled to a pay way, so the caller decides
 * which group to read.
 */
package com.fennetor.protocol;

public class CsAddExtraOutcomeResponse extends AbstractActionResponse {
	private Integer id;
	
	/**
	 * These fields have package access rather than private, so other classes in this package can
	 * read and write them directly as well as through the accessors.
	 */
	String wxAppKey = null;
	String wxPackage = null;
	String wxAppSecret = null;
	String wxNoncestr = null;
	String wxPartnerid = null;
	String wxPrepayid = null;
	String wxTimestamp = null;
	String wxSign = null;
	/**
	 * Trade number for the wx route; the union route keeps its own in unionPayTradeNumber.
	 */
	String wxOutTradeNumber = null;
	
	String cmbPayUrl = null;
	
	String unionPayPackage = null;

	String unionPayTradeNumber = null;
	
	public String getCmbPayUrl() {
		return cmbPayUrl;
	}

	public void setCmbPayUrl(String cmbPayUrl) {
		this.cmbPayUrl = cmbPayUrl;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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
