package com.fennetor.protocol;

/**
 * Only held by CsSeckillPurchaseRequest; the app reads none of its fields, so none are declared.
 */
public class CsBuyBargainOrder {
}
