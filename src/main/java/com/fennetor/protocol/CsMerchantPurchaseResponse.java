/*
 * Response carrying a list of CsOrder objects, a set of String values prefixed wx and one
 * cmbPayUrl, all null until set. Every field is package-visible, so classes in
 * com.fennetor.protocol can assign them without the setters.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsMerchantPurchaseResponse extends AbstractActionResponse {
    /**
     * orders is null until setOrders runs; a reader iterating it must check for null first.
     */
    List<CsOrder> orders = null;
    String wxAppKey = null;
    String wxPackage = null;
    String wxAppSecret = null;
    String wxNoncestr = null;
    String wxPartnerid = null;
    String wxPrepayid = null;
    String wxTimestamp = null;
    String wxSign = null;
    String wxOutTradeNumber = null;
    String cmbPayUrl = null;
    
    /**
     * The accessors for cmbPayUrl are named getCMBPayUrl and setCMBPayUrl, so tools that map
     * properties from accessor names work from CMBPayUrl, which differs in case from the field
     * cmbPayUrl.
     */
    public String getCMBPayUrl(){
    	return cmbPayUrl;
    }
    
    public void setCMBPayUrl(String cmbPayUrl){
    	this.cmbPayUrl = cmbPayUrl;
    }
    
    

    /**
     * Returns the stored list itself; changes made through it alter this response.
     */
    public List<CsOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<CsOrder> orders) {
        this.orders = orders;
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

}
