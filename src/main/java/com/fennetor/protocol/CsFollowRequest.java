/*
 * Request to follow or stop following a user: accountId is the acting user and followAccountId the
 * user being followed, with operation choosing between add and cancel.
 */
package com.fennetor.protocol;

public class CsFollowRequest {
	
	/**
	 * The constants are lowercase, so name() returns exactly add or cancel, which is what any
	 * matching by name sees.
	 */
	public enum Operation {
		add,cancel
	}
	
	/**
	 * 操作：添加关注或取消关注
	 */
	private Operation operation;
	
	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	/**
	 * 用户ID
	 */
	private Integer accountId;

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getAccountId() {
		return accountId;
	}
	
	/**
	 * 被关注的用户ID 
	 */	
	private Integer followAccountId;

	public void setFollowAccountId(Integer followAccountId) {
		this.followAccountId = followAccountId;
	}

	public Integer getFollowAccountId() {
		return followAccountId;
	}
}
