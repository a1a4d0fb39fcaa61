/*
 * Adds no fields and only gives this action its own response type.
 */
package com.fennetor.protocol;

public class CsUpdateBaskOrderResponse extends AbstractActionResponse {
}
