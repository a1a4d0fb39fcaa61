/*
 * Response type for the withdraw-again request, with no fields of its own.
 */
package com.fennetor.protocol;

public class CsMerchantWithdrawAgainResponse extends AbstractActionResponse {
}
