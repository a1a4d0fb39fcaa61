package com.fennetor.protocol;

/**
 * Only held by CsNewUserGiftsResponse; the app reads none of its fields, so none are declared.
 */
public class CsNewUserGift {
}
