/*
 * Verification response that adds three integer error codes to what AbstractActionResponse already
 * carries.
 */
package com.fennetor.protocol;

public class CsMerchantVerifyResponse extends AbstractActionResponse {
    public static final int ERROR_MERCAHNT = 1;
    public static final int ERROR_MERCAHNT_PROFILE = 2;
    public static final int ERROR_MERCAHNT_PRODUCT = 3;
}
