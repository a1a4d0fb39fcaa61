package com.fennetor.protocol;

/**
 * Only held by CsBaskOrder, CsCommentBaskOrderResponse, CsGetBaskOrderCommentResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsBaskOrderComment {
}
