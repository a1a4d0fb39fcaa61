package com.fennetor.protocol;

/**
 * Adds no fields and only gives this action its own response type.
 */
public class CsUpdateDeliverSettingResponse extends AbstractActionResponse {
}
