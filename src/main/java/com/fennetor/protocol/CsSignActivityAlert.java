/*
 * Data for a sign-in alert: a success link, its button text, a background image link and a list of
 * CsSignGift entries. Each setter stores its argument as is, and each getter returns the same
 * reference. Changes made to the list after setSignGifts therefore show through getSignGifts.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsSignActivityAlert {
	private String signSuccessLink;
	private String signSuccessButtonText;
	private String backgroundUrl;
	/**
	 * Null until set; an empty list and null stay distinct.
	 */
	private List<CsSignGift> signGifts;
	
	public void setSignSuccessLink(String signSuccessLink) {
		this.signSuccessLink = signSuccessLink;
	}
	public String getSignSuccessLink() {
		return signSuccessLink;
	}
	public void setSignSuccessButtonText(String signSuccessButtonText) {
		this.signSuccessButtonText = signSuccessButtonText;
	}
	public String getSignSuccessButtonText() {
		return signSuccessButtonText;
	}
	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}
	public String getBackgroundUrl() {
		return backgroundUrl;
	}
	public void setSignGifts(List<CsSignGift> signGifts) {
		this.signGifts = signGifts;
	}
	public List<CsSignGift> getSignGifts() {
		return signGifts;
	}
	
}
