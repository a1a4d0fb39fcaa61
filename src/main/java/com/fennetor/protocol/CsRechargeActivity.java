package com.fennetor.protocol;

/**
 * Only held by CsGetRechargeItemResponse; the app reads none of its fields, so none are declared.
 */
public class CsRechargeActivity {
}
