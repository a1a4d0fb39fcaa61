/*
 * Empty request body with no fields; an instance carries nothing beyond its type.
 */
package com.fennetor.protocol;

public class CsRecommendSkuRequest {
}
