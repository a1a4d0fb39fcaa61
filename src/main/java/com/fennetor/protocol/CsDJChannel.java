package com.fennetor.protocol;

/**
 * Only held by CsWNPTHomeResponse; the app reads none of its fields, so none are declared.
 */
public class CsDJChannel {
}
