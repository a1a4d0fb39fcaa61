/*
 * Stores one message bean whose setters assign straight through and whose getters return the same
 * objects.
 */
package com.fennetor.protocol;

import java.util.Date;

/**
 * A private message; fromOrTo tells the direction. AdsDataConverter copies it to and from
 * PrivateMessage.
 */
public class CsPrivateMessage {
	private Integer id;
	private String content;
	/**
	 * The setter keeps the caller's Date reference, so changing that Date later changes this
	 * message's createTime too.
	 */
	private Date createTime;
	/**
	 * A primitive boolean, so it is false until set and can never be null, unlike the other
	 * fields.
	 */
	private boolean fromOrTo;
	private CsUser user;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public boolean isFromOrTo() {
		return fromOrTo;
	}

	public void setFromOrTo(boolean fromOrTo) {
		this.fromOrTo = fromOrTo;
	}

	public CsUser getUser() {
		return user;
	}

	public void setUser(CsUser user) {
		this.user = user;
	}
}
