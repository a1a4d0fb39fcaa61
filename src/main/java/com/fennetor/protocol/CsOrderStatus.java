/*
 * Holds one display step as seven independent strings, all null until set; nothing here parses
 * time, checks that linkUrl is a URL or that textColor is a color, so callers get back exactly
 * what was stored.
 */
package com.fennetor.protocol;

/**
 * One step of an order status list; CommerceDataConverter copies it to and from OrderStatus.
 */
public class CsOrderStatus {
	private String title;
	/**
	 * time is kept as text, not a number, so ordering steps by it compares strings, where "9:00"
	 * sorts after "10:00".
	 */
	private String time;
	private String description;
	private String imageName;
	private String linkUrl;
	private String buttonText;
	private String textColor;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
}
