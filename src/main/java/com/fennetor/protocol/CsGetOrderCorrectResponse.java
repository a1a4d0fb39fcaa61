/*
 * Wraps one CsOrderCorrect in an AbstractActionResponse; the field is null until setOrderCorrect
 * runs.
 */
package com.fennetor.protocol;

public class CsGetOrderCorrectResponse extends AbstractActionResponse {
   private CsOrderCorrect orderCorrect;

public CsOrderCorrect getOrderCorrect() {
    return orderCorrect;
}

public void setOrderCorrect(CsOrderCorrect orderCorrect) {
    this.orderCorrect = orderCorrect;
} 
}
