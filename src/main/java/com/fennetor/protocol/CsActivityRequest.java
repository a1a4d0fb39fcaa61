/*
 * Empty request for the activity list; it carries no parameters.
 */
package com.fennetor.protocol;

public class CsActivityRequest {
}
