/*
 * Adds nothing to AbstractActionResponse; it only gives this response its own type.
 */
package com.fennetor.protocol;

public class CsChangePasswordResponse extends AbstractActionResponse{

}
