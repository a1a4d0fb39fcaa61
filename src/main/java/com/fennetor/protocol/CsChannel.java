/*
 * Channel bean of ten fields: id, priority and type, display text and colour, image and link URLs,
 * and the channel's own banner list.
 */
package com.fennetor.protocol;

import java.util.List;

/**
 * Home page channel; CommerceDataConverter copies it to and from Channel.
 */
public class CsChannel {
	private Integer id;
	private String tag;
	private String displayTag;
	private String imageUrl;
	private String linkUrl;
	private Integer priority;
	/**
	 * A boxed Byte, so the type code fits -128 to 127 and is null until set; its values are not
	 * defined here.
	 */
	private Byte type;
	/**
	 * subTags is held as a single String, with no parsing done here.
	 */
	private String subTags;
	private String textColor;
	private List<CsBanner> banners;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getDisplayTag() {
		return displayTag;
	}

	public void setDisplayTag(String displayTag) {
		this.displayTag = displayTag;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public String getSubTags() {
		return subTags;
	}

	public void setSubTags(String subTags) {
		this.subTags = subTags;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public List<CsBanner> getBanners() {
		return banners;
	}

	/**
	 * The list is kept by reference, so changes made through the caller's list show up in
	 * getBanners.
	 */
	public void setBanners(List<CsBanner> banners) {
		this.banners = banners;
	}
}
