package com.fennetor.protocol;

/**
 * Only held by CsPintuanPurchaseRequest, CsPintuanPurchaseResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsPintuanOrderDetail {
}
