package com.fennetor.protocol;

/**
 * Only held by CsDiscoverSearchResponse; the app reads none of its fields, so none are declared.
 */
public class CsDiscover {
}
