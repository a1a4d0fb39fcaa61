/*
 * Adds nothing to AbstractActionResponse; the reply to a courier's cancel decision carries only
 * inherited state.
 */
package com.fennetor.protocol;

public class CsCourierConfirmCancelResponse extends AbstractActionResponse {
}
