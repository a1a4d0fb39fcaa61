/*
 * Response with no fields of its own; only the inherited AbstractActionResponse state is sent.
 */
package com.fennetor.protocol;

public class CsReportBaskOrderResponse extends AbstractActionResponse {

}
