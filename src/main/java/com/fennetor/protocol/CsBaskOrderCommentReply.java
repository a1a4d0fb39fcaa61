package com.fennetor.protocol;

/**
 * Only held by CsGetBaskOrderCommentReplyResponse;
 * the app reads none of its fields, so none are declared.
 */
public class CsBaskOrderCommentReply {
}
