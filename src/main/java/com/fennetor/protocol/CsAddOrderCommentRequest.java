/*
 * Request to comment on an order with a quality score, text, chosen option strings, and a comment
 * type telling which score scale applies.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsAddOrderCommentRequest {
	/**
	 * Codes for commentType: 0 means the five-star scale and 1 the ten-point scale. Nothing here
	 * rejects other values or a null type.
	 */
	public static final Byte COMMENT_TYPE_FIVE_SCORE = 0;		//五星评论
	public static final Byte COMMENT_TYPE_TEN_SCORE = 1;		//十分评论
	private Long orderId;
	private Byte quality;
	private String comment;
	private Byte commentType;	//0:五星评论；1:十分评论
	private List<String> commentOptions;
	
	public void setCommentType(Byte commentType) {
		this.commentType = commentType;
	}
	public Byte getCommentType() {
		return commentType;
	}
	public List<String> getCommentOptions() {
		return commentOptions;
	}
	public void setCommentOptions(List<String> commentOptions) {
		this.commentOptions = commentOptions;
	}
	public Long getOrderId() {
		return orderId;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public Byte getQuality() {
		return quality;
	}
	public void setQuality(Byte quality) {
		this.quality = quality;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
}
