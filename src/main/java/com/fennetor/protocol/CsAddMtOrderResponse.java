/*
 * Reply to a batch order submission: the ids of the accepted orders plus a message about failures.
 * Unlike most responses here, it does not extend AbstractActionResponse.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsAddMtOrderResponse {
	private String message;	// 提交失败的订单errorId，或者供不应求之类的提示
	private List<Long> successOrders;	// 返回提交成功的订单列表
	
	public List<Long> getSuccessOrders() {
		return successOrders;
	}
	public void setSuccessOrders(List<Long> successOrders) {
		this.successOrders = successOrders;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
}
