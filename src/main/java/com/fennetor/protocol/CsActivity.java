package com.fennetor.protocol;

/**
 * Only held by CsActivityResponse; the app reads none of its fields, so none are declared.
 */
public class CsActivity {
}
