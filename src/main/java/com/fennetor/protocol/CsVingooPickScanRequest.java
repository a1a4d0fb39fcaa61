/*
 * Request body for a pick-up scan, carrying the order number, the terminal code and the take code;
 * each field is a plain get/set pair with no checks.
 */
package com.fennetor.protocol;

public class CsVingooPickScanRequest {
	
	private Long orderId;  //快递单号
	
	private String terminal_num;  //终端机编码
	
	private String take_code;  //取货码

	
	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getTerminal_num() {
		return terminal_num;
	}

	public void setTerminal_num(String terminal_num) {
		this.terminal_num = terminal_num;
	}

	public String getTake_code() {
		return take_code;
	}

	public void setTake_code(String take_code) {
		this.take_code = take_code;
	}
	
	
}
