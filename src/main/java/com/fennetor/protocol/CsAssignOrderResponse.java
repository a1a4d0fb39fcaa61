/*
 * Adds nothing to AbstractActionResponse; its content is whatever the base class defines.
 */
package com.fennetor.protocol;

public class CsAssignOrderResponse extends AbstractActionResponse  {
}
