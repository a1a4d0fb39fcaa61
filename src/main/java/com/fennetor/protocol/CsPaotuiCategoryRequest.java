/*
 * Empty request type for the paotui category call. It holds no fields.
 */
package com.fennetor.protocol;

public class CsPaotuiCategoryRequest {
}
