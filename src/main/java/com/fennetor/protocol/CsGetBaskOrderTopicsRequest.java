/*
 * Request with no fields, so the topics query takes no parameters from it.
 */
package com.fennetor.protocol;

public class CsGetBaskOrderTopicsRequest {

}
