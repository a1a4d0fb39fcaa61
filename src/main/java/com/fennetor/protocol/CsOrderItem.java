/*
 * Carries one order line as a plain bean: every field is private and is read and written only
 * through its matching getter and setter, which store values without any checks. Boxed types mean
 * an unset field stays null rather than 0, so callers that unbox, say, getCount() into an int must
 * test for null first.
 */
package com.fennetor.protocol;

/**
 * One product line of an order; CommerceDataConverter copies it to and from OrderItem.
 */
public class CsOrderItem {
	private Long id;
	private Long orderId;
	/**
	 * Holds the whole nested product object, not just its id.
	 */
	private CsProduct product;
	private Integer count;
	private Double price;
	private Long customerId;
	private String customerName;
	private Long createTime;
	private Byte paywayType;
	private String groupbuyNumber;
	/**
	 * Kept as a nullable Byte, and no value range is checked here.
	 */
	private Byte status;
	private Double unitPrice;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	/**
	 * Returns the stored reference itself, so changing the returned product also changes this
	 * item.
	 */
	public CsProduct getProduct() {
		return product;
	}

	public void setProduct(CsProduct product) {
		this.product = product;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Byte getPaywayType() {
		return paywayType;
	}

	public void setPaywayType(Byte paywayType) {
		this.paywayType = paywayType;
	}

	public String getGroupbuyNumber() {
		return groupbuyNumber;
	}

	public void setGroupbuyNumber(String groupbuyNumber) {
		this.groupbuyNumber = groupbuyNumber;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}
}
