/*
 * Response for the pick-up scan; it adds no fields to AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsVingooPickScanResponse extends AbstractActionResponse {
}
