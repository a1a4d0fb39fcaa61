package com.fennetor.protocol;

/**
 * Only held by CsBaskOrder; the app reads none of its fields, so none are declared.
 */
public class CsBaskOrderMerchant {
}
