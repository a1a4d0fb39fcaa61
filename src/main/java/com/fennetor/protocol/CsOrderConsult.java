package com.fennetor.protocol;

/**
 * One consult message of an order, also pushed as JSON. TYPE_DELIVER is the user type of a
 * deliver.
 */
public class CsOrderConsult {
	public static final byte TYPE_DELIVER = 2;

	private String userName;
	private String comment;
	/**
	 * A boxed Long, so it is null when the message had no time. Unboxing it to long then throws
	 * NullPointerException.
	 */
	private Long createTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
