package com.fennetor.protocol;

/**
 * Only held by CsGetRechargeInfoResponse; the app reads none of its fields, so none are declared.
 */
public class CsRechargeCategory {
}
