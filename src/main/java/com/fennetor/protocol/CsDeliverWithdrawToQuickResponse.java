/*
 * Adds no fields; all of its content is inherited from AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsDeliverWithdrawToQuickResponse extends AbstractActionResponse {

}
