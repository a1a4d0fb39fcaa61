/*
 * Response for a QR payment: an Integer id plus nine wx-prefixed strings, a cmbPayUrl and the
 * unionPay pair, matching CsRechargeOrderResponse field for field. Every field is null until its
 * setter runs, and each getter returns the stored value untouched. No method ties the groups
 * together or checks which one is filled.
 */
package com.fennetor.protocol;

public class CsQRPayResponse extends AbstractActionResponse {

   /**
    * Boxed Integer, so an unset id reads as null rather than zero.
    */
   private Integer id;
    /**
     * Only the first three wx fields are private; the others have package access and can be
     * reached from com.fennetor.protocol without the accessors.
     */
    private String wxAppKey=null;
    private String wxPackage=null;
    private String wxAppSecret=null;
    String wxNoncestr=null;
    String wxPartnerid=null;
    String wxPrepayid=null;
    /**
     * The timestamp is kept as a string like the other wx values; no number parsing happens here.
     */
    String wxTimestamp=null;
    String wxSign=null;
    String wxOutTradeNumber=null;

    /**
     * Stored as a plain string; nothing checks its form.
     */
    String cmbPayUrl = null;


    /**
     * Both unionPay values are strings handled only by their own getter and setter pairs, separate
     * from the wx and cmbPayUrl fields.
     */
    String unionPayPackage=null;
    String unionPayTradeNumber=null;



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
