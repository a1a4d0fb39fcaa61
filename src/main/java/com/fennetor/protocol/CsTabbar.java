/*
 * Describes one tab-bar entry: a label, a link, and paired image URLs and text colors for its
 * selected and normal states. CsStartupResponse holds these in tabbarList and acivityTabbar.
 */
package com.fennetor.protocol;

public class CsTabbar {

	private String text = null;
	private String selectImageUrl = null;
	private String normalImageUrl = null;
	/**
	 * The colors are plain strings with no format check. Whatever form they take is up to the code
	 * that sets and reads them, since nothing here parses them.
	 */
	private String selectTextColor = null;
	private String normalTextColor = null;
	private String linkUrl = null;

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getSelectImageUrl() {
		return selectImageUrl;
	}

	public void setSelectImageUrl(String selectImageUrl) {
		this.selectImageUrl = selectImageUrl;
	}

	public String getNormalImageUrl() {
		return normalImageUrl;
	}

	public void setNormalImageUrl(String normalImageUrl) {
		this.normalImageUrl = normalImageUrl;
	}

	public String getSelectTextColor() {
		return selectTextColor;
	}

	public void setSelectTextColor(String selectTextColor) {
		this.selectTextColor = selectTextColor;
	}

	public String getNormalTextColor() {
		return normalTextColor;
	}

	public void setNormalTextColor(String normalTextColor) {
		this.normalTextColor = normalTextColor;
	}

}
