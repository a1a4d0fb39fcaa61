/*
 * Adds no fields; it carries only what AbstractActionResponse holds.
 */
package com.fennetor.protocol;

public class CsManageFavoriteProductResponse extends AbstractActionResponse {
}
