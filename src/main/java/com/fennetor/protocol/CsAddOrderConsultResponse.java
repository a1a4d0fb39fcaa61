/*
 * Reply to adding an order consult; nothing beyond the base response.
 */
package com.fennetor.protocol;

public class CsAddOrderConsultResponse extends AbstractActionResponse {
}
