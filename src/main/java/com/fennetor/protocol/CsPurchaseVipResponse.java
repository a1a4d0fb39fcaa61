/*
 * Response for buying a VIP item that adds an Integer id and the same payment field groups as the
 * purchase response: nine wx-prefixed strings, a cmbPayUrl and a unionPay pair. Every field starts
 * null, and each getter returns only what its setter stored. Unlike CsPurchaseResponse it carries
 * no CsOrder, and its cmbPayUrl accessors use the getCmbPayUrl spelling.
 */
package com.fennetor.protocol;

public class CsPurchaseVipResponse extends AbstractActionResponse {
    /**
     * Boxed Integer, so it reads as null rather than zero until setId is called.
     */
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The first three wx fields are private while the six after them are package-private, so
     * classes in the same package can reach only the later ones without accessors.
     */
    private String wxAppKey = null;
    private String wxPackage = null;
    private String wxAppSecret = null;
    String wxNoncestr = null;
    String wxPartnerid = null;
    String wxPrepayid = null;
    String wxTimestamp = null;
    String wxSign = null;
    String wxOutTradeNumber = null;

    /**
     * Read and written through getCmbPayUrl and setCmbPayUrl, not the capitalised names used in
     * CsPurchaseResponse.
     */
    String cmbPayUrl = null;

    /**
     * Set independently of the wx fields and cmbPayUrl; filling one group does not clear another.
     */
    String unionPayPackage = null;
    String unionPayTradeNumber = null;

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

    public String getCmbPayUrl() {
        return cmbPayUrl;
    }

    public void setCmbPayUrl(String cmbPayUrl) {
        this.cmbPayUrl = cmbPayUrl;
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
