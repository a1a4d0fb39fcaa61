/*
 * Response type with an empty body that adds nothing to AbstractActionResponse.
 */
package com.fennetor.protocol;

public class CsProductStockManageResponse extends AbstractActionResponse {
}
