/*
 * Carries one product review that names its order, merchant and product by id alongside
 * productName and customerName text; the class keeps no link between an id and its name, and every
 * field is boxed and null until set.
 */
package com.fennetor.protocol;

/**
 * Comment on a product; CommerceDataConverter copies it to and from ProductComment.
 */
public class CsProductComment {
	private Long orderId;
	private Long merchantId;
	private Long productId;
	private String productName;
	private String customerName;
	/**
	 * rating is an Integer with no range check, so any value, including null or a negative number,
	 * is stored and returned as given.
	 */
	private Integer rating;
	private String description;
	private Long createTime;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
