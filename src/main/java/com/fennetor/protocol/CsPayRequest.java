package com.fennetor.protocol;

/**
 * Request of the CommercePay action; it is sent with no fields.
 */
public class CsPayRequest {
}
