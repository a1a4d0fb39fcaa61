package com.fennetor.protocol;

/**
 * Only held by CsPrePurchaseResponse; the app reads none of its fields, so none are declared.
 */
public class CsPointVO {
}
