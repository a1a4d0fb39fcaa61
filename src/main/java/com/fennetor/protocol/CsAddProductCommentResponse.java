/*
 * Reply to adding a product comment; it adds nothing to the base response.
 */
package com.fennetor.protocol;

public class CsAddProductCommentResponse extends AbstractActionResponse {
}
