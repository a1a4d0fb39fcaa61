package com.fennetor.protocol;

/**
 * Only held by CsTopicResponse, CsWmHomeResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsRecormend {
}
