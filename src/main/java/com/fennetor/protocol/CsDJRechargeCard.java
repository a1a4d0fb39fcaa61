/*
 * Display data for one card: an Integer category, a title, an amount, a description, a link and a
 * background image. Each has a plain getter and setter, and all read null until set.
 */
package com.fennetor.protocol;

import java.math.BigDecimal;

public class CsDJRechargeCard {

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public BigDecimal getYueMoney() {
		return yueMoney;
	}

	public void setYueMoney(BigDecimal yueMoney) {
		this.yueMoney = yueMoney;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	private Integer category;
	private String title;
	/**
	 * A BigDecimal keeps its exact decimal scale, so compare amounts with compareTo: equals also
	 * checks scale, and 2.0 equals 2.00 is false.
	 */
	private BigDecimal yueMoney;
	private String desc;
	private String linkUrl;
	private String bgImage;

}
