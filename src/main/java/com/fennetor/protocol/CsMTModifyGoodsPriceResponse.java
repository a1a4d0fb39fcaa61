/*
 * Adds no fields; only those inherited from AbstractActionResponse are carried.
 */
package com.fennetor.protocol;

public class CsMTModifyGoodsPriceResponse extends AbstractActionResponse {

}
