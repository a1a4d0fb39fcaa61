package com.fennetor.protocol;

/**
 * Only held by CsBaskOrderSearchResponse, CsGetBaskOrderTopicsResponse, CsGetCategoryResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsCategory {
}
