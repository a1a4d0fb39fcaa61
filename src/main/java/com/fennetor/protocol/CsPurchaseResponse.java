/*
 * Response for a purchase that extends AbstractActionResponse with the CsOrder plus three groups
 * of string fields: nine wx-prefixed values, a cmbPayUrl, and a unionPay pair. Every field starts
 * null and each accessor pair only reads or writes its own field, so any group a caller leaves
 * unset comes back as null. No method here chooses a group or fills one from another.
 */
package com.fennetor.protocol;

public class CsPurchaseResponse extends AbstractActionResponse {
    /**
     * Package-private like the string fields below, so classes in com.fennetor.protocol can read
     * or write it directly, bypassing the accessors.
     */
    CsOrder order = null;

    /**
     * All nine wx-prefixed values are held as strings, the timestamp included, so no number
     * parsing or format check happens in this class.
     */
    String wxAppKey = null;
    String wxPackage = null;
    String wxAppSecret = null;
    String wxNoncestr = null;
    String wxPartnerid = null;
    String wxPrepayid = null;
    String wxTimestamp = null;
    String wxSign = null;
    String wxOutTradeNumber = null;

    /**
     * Its accessors are spelled getCMBPayUrl and setCMBPayUrl, unlike the getCmbPayUrl and
     * setCmbPayUrl of the VIP, QR and recharge responses, so code that handles these types
     * together must call both spellings.
     */
    String cmbPayUrl = null;

    /**
     * These two strings are independent of the wx fields and cmbPayUrl; nothing here stops several
     * groups being set at once.
     */
    String unionPayPackage = null;
    String unionPayTradeNumber = null;

    public String getCMBPayUrl() {
        return cmbPayUrl;
    }

    public void setCMBPayUrl(String cmbPayUrl) {
        this.cmbPayUrl = cmbPayUrl;
    }

    public CsOrder getOrder() {
        return order;
    }

    public void setOrder(CsOrder order) {
        this.order = order;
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

    public String getUnionPayTradeNumber() {
        return unionPayTradeNumber;
    }

    public void setUnionPayTradeNumber(String unionPayTradeNumber) {
        this.unionPayTradeNumber = unionPayTradeNumber;
    }

    public String getUnionPayPackage() {
        return unionPayPackage;
    }

    public void setUnionPayPackage(String unionPayPackage) {
        this.unionPayPackage = unionPayPackage;
    }

}
