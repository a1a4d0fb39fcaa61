package com.fennetor.protocol;

/**
 * Only held by CsRecommendSkuResponse; the app reads none of its fields, so none are declared.
 */
public class CsSkuGroup {
}
