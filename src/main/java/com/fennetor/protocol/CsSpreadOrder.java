package com.fennetor.protocol;

/**
 * Only held by CsGetMySpreadOrdersResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsSpreadOrder {
}
