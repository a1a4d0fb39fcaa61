/*
 * Response to a pay result query; it adds no fields to AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsWXPayResultQueryResponse extends AbstractActionResponse {
}
