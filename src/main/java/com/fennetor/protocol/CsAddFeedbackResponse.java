/*
 * Reply to adding feedback; it adds nothing to the base response.
 */
package com.fennetor.protocol;

public class CsAddFeedbackResponse extends AbstractActionResponse {
}
