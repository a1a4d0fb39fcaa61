/*
 * Forgot-password response with no fields beyond those of AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsForgotPasswordResponse extends AbstractActionResponse {
}
