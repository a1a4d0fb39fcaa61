/*
 * Holds the result of adding a thanks reward, extending AbstractActionResponse with an Integer id
 * and twelve String fields grouped by the wx, cmb and unionPay prefixes. Every field starts null,
 * and each getter and setter passes its value through unchanged with no checks, so any field left
 * unset reaches the receiver as null.
 */
package com.fennetor.protocol;

public class CsAddThanksRewardResponse extends AbstractActionResponse {

    /**
     * Only id is private and has no initializer, so it defaults to null; the String fields below
     * have package access, so other classes in com.fennetor.protocol can read and write them
     * directly without the accessors.
     */
    private Integer id;

    String wxAppKey = null;

    String wxPackage = null;

    String wxAppSecret = null;

    String wxNoncestr = null;

    String wxPartnerid = null;

    String wxPrepayid = null;

    /**
     * The timestamp is kept as a String, not a number, so it is returned exactly as it was set,
     * with no parsing or range check.
     */
    String wxTimestamp = null;

    String wxSign = null;

    String wxOutTradeNumber = null;

    String cmbPayUrl = null;

    /**
     * unionPayPackage and unionPayTradeNumber are set independently; nothing here ties them
     * together or to the wx and cmb fields.
     */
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
