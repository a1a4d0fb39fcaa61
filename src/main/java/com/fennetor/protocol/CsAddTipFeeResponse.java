/*
 * Holds the result of adding a tip fee, extending AbstractActionResponse with an Integer id and
 * twelve String fields grouped by the wx, cmb and unionPay prefixes. Its fields and accessors
 * match CsAddThanksRewardResponse one for one, yet the two classes share no code, so a field added
 * to one is not picked up by the other. Every field starts null and is stored and returned
 * unchanged.
 */
package com.fennetor.protocol;

public class CsAddTipFeeResponse extends AbstractActionResponse {

    /**
     * Only id is private; the String fields have package access and can be read directly by other
     * classes in this package.
     */
    private Integer id;

    String wxAppKey = null;

    String wxPackage = null;

    String wxAppSecret = null;

    String wxNoncestr = null;

    String wxPartnerid = null;

    String wxPrepayid = null;

    /**
     * wxTimestamp is a String, so no numeric parsing or range check happens here.
     */
    String wxTimestamp = null;

    String wxSign = null;

    String wxOutTradeNumber = null;

    /**
     * cmbPayUrl is independent of the wx and unionPay fields; nothing here stops several groups
     * from being set at once.
     */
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
