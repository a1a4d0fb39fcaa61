/*
 * Returns the two phone numbers for a call as Strings, anonymousPhone and orderUserPhone. Both are
 * null until set and are stored without formatting or checks.
 */
package com.fennetor.protocol;

/**
 * 拨打电话返回
 */
public class CsAnonymousCallResponse extends AbstractActionResponse {

    private String anonymousPhone = null;
    private String orderUserPhone = null;

    public String getAnonymousPhone() {
        return anonymousPhone;
    }

    public void setAnonymousPhone(String anonymousPhone) {
        this.anonymousPhone = anonymousPhone;
    }

    public String getOrderUserPhone() {
        return orderUserPhone;
    }

    public void setOrderUserPhone(String orderUserPhone) {
        this.orderUserPhone = orderUserPhone;
    }
}
