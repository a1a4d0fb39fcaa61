/*
 * Print response that adds no fields of its own to AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsFeiEPrintResponse extends AbstractActionResponse { 
}
