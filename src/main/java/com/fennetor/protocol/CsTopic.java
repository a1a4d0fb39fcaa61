/*
 * Describes one home page entry as display text, a color string, two image URLs, a link and a
 * showType byte. All fields stay null until set and are returned as stored, with no check that
 * color or the URLs are well formed.
 */
package com.fennetor.protocol;

/**
 * One topic entry of the home page.
 */
public class CsTopic {
	private String title;
	private String subTitle;
	private String color;
	private String imageUrl;
	private String imageUrl2;
	private String linkUrl;
	/**
	 * showType is a signed Byte with no values defined in this class.
	 */
	private Byte showType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl2() {
		return imageUrl2;
	}

	public void setImageUrl2(String imageUrl2) {
		this.imageUrl2 = imageUrl2;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Byte getShowType() {
		return showType;
	}

	public void setShowType(Byte showType) {
		this.showType = showType;
	}
}
