package com.fennetor.protocol;

/**
 * Only held by CsSuiyigouKeywordsSearchResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsSuiyigouKeyword {
}
