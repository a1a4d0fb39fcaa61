/*
 * Response type that adds no fields or methods to AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsMerchantAddTipFeeResponse extends AbstractActionResponse {
}
