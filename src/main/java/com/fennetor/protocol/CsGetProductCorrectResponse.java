/*
 * Wraps one CsProductCorrect in an AbstractActionResponse; the field is null until
 * setProductCorrect runs.
 */
package com.fennetor.protocol;

public class CsGetProductCorrectResponse extends AbstractActionResponse {
   private CsProductCorrect productCorrect;

public CsProductCorrect getProductCorrect() {
    return productCorrect;
}

public void setProductCorrect(CsProductCorrect productCorrect) {
    this.productCorrect = productCorrect;
} 
}
