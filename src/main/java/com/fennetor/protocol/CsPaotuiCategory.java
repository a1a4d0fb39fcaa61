package com.fennetor.protocol;

/**
 * Only held by CsPaotuiCategoryResponse; the app reads none of its fields, so none are declared.
 */
public class CsPaotuiCategory {
}
