/*
 * Response type that extends AbstractActionResponse and adds no members of its own.
 */
package com.fennetor.protocol;

public class CsDeleteMyBaskOrderResponse extends AbstractActionResponse {
}
