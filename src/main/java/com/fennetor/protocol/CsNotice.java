/*
 * Six-field holder of one notice with no logic; every field starts null.
 */
package com.fennetor.protocol;

import java.util.Date;

/**
 * One notice of the notice list. createTime and lcreateTime are separate fields (date and
 * milliseconds); CommerceDataConverter copies both.
 */
public class CsNotice {
	private Integer id;
	private String title;
	/**
	 * Nothing keeps createTime and lcreateTime in step: setting one leaves the other unchanged, so
	 * code that updates the time must set both.
	 */
	private Date createTime;
	private Long lcreateTime;
	private String linkUrl;
	/**
	 * type is a Byte code limited to -128..127; this class names none of its values.
	 */
	private Byte type;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Long getLcreateTime() {
		return lcreateTime;
	}

	public void setLcreateTime(Long lcreateTime) {
		this.lcreateTime = lcreateTime;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}
}
