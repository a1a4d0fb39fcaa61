/*
 * Holds four String fields, a description, two image URLs and a link URL, each null until set and
 * stored as given.
 */
package com.fennetor.protocol;

/**
 * Banner of a topic, order or channel; CommerceDataConverter copies it to and from Banner.
 */
public class CsBanner {
	private String description;
	private String imageUrl;
	/**
	 * imageUrl2 is a second, independent URL; nothing here falls back from one image field to the
	 * other.
	 */
	private String imageUrl2;
	private String linkUrl;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
}
