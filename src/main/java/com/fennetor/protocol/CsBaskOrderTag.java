package com.fennetor.protocol;

/**
 * Only held by CsBaskOrderTagResponse, CsSearchBaskOrderTopicResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsBaskOrderTag {
}
