/*
 * Request to add or remove a favorite on one bask order, naming the order by baskOrderId and the
 * user by accountId, with operation choosing between the two actions. All three fields are
 * nullable objects, and nothing here checks that they are set.
 */
package com.fennetor.protocol;

public class CsFavoriteBaskOrderRequest {
	/*
	 * 操作：添加收藏或取消收藏
	 */
	public enum Operation {
		Add, Remove
	}

	private Integer baskOrderId;

	public void setBaskOrderId(Integer baskOrderId) {
		this.baskOrderId = baskOrderId;
	}

	public Integer getBaskOrderId() {
		return baskOrderId;
	}

	/*
	 * 用户ID
	 */
	private Integer accountId;

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getAccountId() {
		return accountId;
	}
	
	/*
	 * 操作：添加收藏或取消收藏
	 */
	private Operation operation;
	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public Operation getOperation() {
		return operation;
	}
}
