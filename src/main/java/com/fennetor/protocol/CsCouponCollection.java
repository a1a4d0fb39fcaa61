package com.fennetor.protocol;

/**
 * Only held by CsCouponCollectionResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsCouponCollection {
}
