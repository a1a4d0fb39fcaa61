package com.fennetor.protocol;

/**
 * Only held by CsAddOrderTrackRequest; the app reads none of its fields, so none are declared.
 */
public class CsOrderTrack {
}
