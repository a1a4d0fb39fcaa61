/*
 * Carries the reply to a group-buy purchase call: an order detail plus payment parameters for
 * several channels, namely the wx-prefixed fields, a CMB pay URL, and a UnionPay package and trade
 * number. It is a plain mutable bean: every field starts null, and no field is checked or derived
 * from another. The fields are package-private, so code in the same package can write them without
 * going through the setters.
 */
package com.fennetor.protocol;

public class CsPintuanPurchaseResponse extends AbstractActionResponse {
    /**
     * Stays null until setPintuanOrderDetail is called, so readers must allow for a missing order.
     */
    CsPintuanOrderDetail pintuanOrderDetail = null;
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
    String unionPayPackage = null;
    String unionPayTradeNumber = null;

    /**
     * With upper-case CMB in the accessor names, JavaBeans introspection reports this property as
     * CMBPayUrl, not cmbPayUrl.
     */
    public String getCMBPayUrl() {
        return cmbPayUrl;
    }

    public void setCMBPayUrl(String value) {
        cmbPayUrl = value;
    }

    //拼团购买接口返回信息
    public CsPintuanOrderDetail getPintuanOrderDetail() { return this.pintuanOrderDetail; }
    public void setPintuanOrderDetail(CsPintuanOrderDetail o) { this.pintuanOrderDetail = o; }

    public String getWxAppKey() { return this.wxAppKey; }
    /**
     * Each wx and UnionPay setter stores its argument exactly as given, whatever its parameter
     * name suggests; no format check or conversion is applied.
     */
    public void setWxAppKey(String hex) { this.wxAppKey = hex; }

    public String getWxPackage() { return this.wxPackage; }
    public void setWxPackage(String hex) { this.wxPackage = hex; }

    public String getWxAppSecret() { return this.wxAppSecret; }
    public void setWxAppSecret(String hex) { this.wxAppSecret = hex; }

    public String getWxNoncestr() { return this.wxNoncestr; }
    public void setWxNoncestr(String hex) { this.wxNoncestr = hex; }

    public String getWxPartnerid() { return this.wxPartnerid; }
    public void setWxPartnerid(String hex) { this.wxPartnerid = hex; }

    public String getWxPrepayid() { return this.wxPrepayid; }
    public void setWxPrepayid(String hex) { this.wxPrepayid = hex; }

    public String getWxTimestamp() { return this.wxTimestamp; }
    public void setWxTimestamp(String hex) { this.wxTimestamp = hex; }

    public String getWxSign() { return this.wxSign; }
    public void setWxSign(String hex) { this.wxSign = hex; }

    public String getWxOutTradeNumber() { return this.wxOutTradeNumber; }
    public void setWxOutTradeNumber(String hex) { this.wxOutTradeNumber = hex; }

    public String getUnionPayPackage() { return this.unionPayPackage; }
    public void setUnionPayPackage(String hex) { this.unionPayPackage = hex; }

    public String getUnionPayTradeNumber() { return this.unionPayTradeNumber; }
    public void setUnionPayTradeNumber(String hex) { this.unionPayTradeNumber = hex; }
}
