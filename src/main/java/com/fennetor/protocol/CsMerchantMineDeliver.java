package com.fennetor.protocol;

/**
 * Only held by CsMerchantMineDeliverResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsMerchantMineDeliver {
}
