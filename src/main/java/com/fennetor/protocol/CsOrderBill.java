package com.fennetor.protocol;

/**
 * One bill of an order as the server sends it; CommerceDataConverter copies it to and from
 * OrderBill.
 */
public class CsOrderBill {
	private String itemName;
	/**
	 * Boxed so an absent price stays null instead of reading as 0.0. Unboxing it without a check
	 * throws NullPointerException.
	 */
	private Double itemPrice;
	private String payWay;
	/**
	 * Also null when unset.
	 */
	private Long createTime;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Double getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(Double itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
