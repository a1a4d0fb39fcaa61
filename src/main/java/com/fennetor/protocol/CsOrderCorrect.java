package com.fennetor.protocol;

/**
 * Only held by CsGetOrderCorrectListResponse, CsGetOrderCorrectResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsOrderCorrect {
}
