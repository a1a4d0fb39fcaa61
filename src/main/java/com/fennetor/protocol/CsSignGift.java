/*
 * One sign-in gift: a position index, a convert code, an image link and whether it was obtained.
 */
package com.fennetor.protocol;

public class CsSignGift {
	/**
	 * Boxed, so it is null until set rather than 0.
	 */
	private Integer index;
	private String convertCode;
	/**
	 * Starts false rather than null, so a gift built without calling setHasObtain reads as not
	 * obtained; setHasObtain(null) still replaces it with null.
	 */
	private Boolean hasObtain = false;
	private String imageUrl;
	
	public void setIndex(Integer index) {
		this.index = index;
	}
	public Integer getIndex() {
		return index;
	}
	public void setConvertCode(String convertCode) {
		this.convertCode = convertCode;
	}
	public String getConvertCode() {
		return convertCode;
	}
	public void setHasObtain(Boolean hasObtain) {
		this.hasObtain = hasObtain;
	}
	public Boolean getHasObtain() {
		return hasObtain;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getImageUrl() {
		return imageUrl;
	}
}
