/*
 * Response to the withdraw request; it adds no fields to AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsWithdrawMoneyResponse extends AbstractActionResponse {

}
