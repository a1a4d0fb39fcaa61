/*
 * Response for the orders wall, carrying a list of orders and one link URL to jump to; the caller
 * sets both and neither is checked.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsWNPTOrdersWallResponse extends AbstractActionResponse {
	
	private List<CsOrder>  csOrders;
	
	private String linkUrl;  //地址跳转

	public List<CsOrder> getCsOrders() {
		return csOrders;
	}

	public void setCsOrders(List<CsOrder> csOrders) {
		this.csOrders = csOrders;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	
}
