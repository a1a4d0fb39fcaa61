/*
 * Response that adds one CsBaskOrderComment to AbstractActionResponse, held by reference through a
 * plain getter and setter.
 */
package com.fennetor.protocol;

public class CsCommentBaskOrderResponse extends AbstractActionResponse {
    private CsBaskOrderComment comment;

    public CsBaskOrderComment getComment() {
        return comment;
    }

    public void setComment(CsBaskOrderComment comment) {
        this.comment = comment;
    }
}
