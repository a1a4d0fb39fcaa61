/*
 * Options for comment and cancel screens, holding hint texts, share links, reasons and per-key
 * option lists, each stored as given and returned unchanged.
 */
package com.fennetor.protocol;

import java.util.List;
import java.util.Map;

public class CsGetCommentOptionsResponse extends AbstractActionResponse {
	
	/*inputHintText: 输入框内的灰色提示文字
    cancelReasons: 取消理由列表
    shareImageUrl: 分享图片
    shareLinkUrl: 分享页面
    commentTip: 评价提示*/
	
	private String inputHintText;
	public void setInputHintText(String value){
		inputHintText=value;
	}
	
	public String getInputHintText(){
		return inputHintText;
	}
	
	/**
	 * Structured CsCancelReason entries; cancelOrderReasons below holds plain strings instead, and
	 * the two lists are set independently.
	 */
	private List<CsCancelReason> cancelReasons;
	public void setCancelReasons(List<CsCancelReason> value){
		cancelReasons=value;
	}
	
	public List<CsCancelReason> getCancelReasons(){
		return cancelReasons;
	}
	
	private String shareImageUrl;
	public void setShareImageUrl(String value){
		shareImageUrl=value;
	}
	
	public String getShareImageUrl(){
		return shareImageUrl;
	}
	
	private String shareLinkUrl;
	public void setShareLinkUrl(String value){
		shareLinkUrl=value;
	}
	
	public String getShareLinkUrl(){
		return shareLinkUrl;
	}
	
	private String commentTip;
	public void setCommentTip(String value){
		commentTip=value;
	}
	
	public String getCommentTip(){
		return commentTip;
	}

	/**
	 * Integer-keyed map of option lists, null until set, so callers must check it before
	 * iterating; the keys carry no meaning inside this class.
	 */
	private Map<Integer, List<String>> commentOptions = null;

	public Map<Integer, List<String>> getCommentOptions() {
		return commentOptions;
	}

	public void setCommentOptions(Map<Integer, List<String>> value) {
		this.commentOptions = value;
	}

	/**
	 * Integer-keyed hint strings kept apart from commentOptions; nothing here makes the two key
	 * sets match.
	 */
	private Map<Integer, String> hints = null;

	public Map<Integer, String> getHints() {
		return hints;
	}

	public void setHints(Map<Integer, String> value) {
		this.hints = value;
	}

	private List<String> cancelOrderReasons=null;
	public List<String> getCancelOrderReasons() {
		return cancelOrderReasons;
	}

	public void setCancelOrderReasons(List<String> cancelOrderReasons) {
		this.cancelOrderReasons = cancelOrderReasons;
	}
}
