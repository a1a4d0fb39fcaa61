/*
 * Response type adding no fields or methods to AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsMerchantCooperativeResponse extends AbstractActionResponse {
}
