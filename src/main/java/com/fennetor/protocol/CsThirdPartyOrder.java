package com.fennetor.protocol;

/**
 * Only held by CsKfwResponse; the app reads none of its fields, so none are declared.
 */
public class CsThirdPartyOrder {
}
