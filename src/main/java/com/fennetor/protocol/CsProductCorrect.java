/*
 * Records one correction tied to an order, an order item, a merchant and a product, holding a
 * wrong and a right price, a product count, an amount of money returned, a comment and a photo
 * URL. All fields are boxed and start null; setters store values unchecked and nothing is derived
 * between them.
 */
package com.fennetor.protocol;

/**
 * Correction of a product (wrong price, out of stock); CommerceDataConverter copies it to and from
 * ProductCorrect.
 */
public class CsProductCorrect {
	private Integer id;
	/**
	 * type and status are signed Bytes with no constants declared here, so any code from -128 to
	 * 127 is accepted.
	 */
	private Byte type;
	private Byte status;
	private Long orderId;
	/**
	 * orderItemId and orderId are stored independently; nothing here checks that they belong
	 * together.
	 */
	private Long orderItemId;
	private Long merchantId;
	private String merchantName;
	private Long productId;
	private String productName;
	private Integer productCount;
	/**
	 * deliverId is an Integer while the other ids are Longs.
	 */
	private Integer deliverId;
	private Double wrongPrice;
	private Double rightPrice;
	/**
	 * returnMoney is set on its own, not computed: with wrongPrice 5.0, rightPrice 4.0 and
	 * productCount 3, returnMoney stays at whatever the setter gave, which need not be 3.0.
	 */
	private Double returnMoney;
	private Long operationId;
	private String comment;
	private String photoUrl;
	private Long createTime;
	private Long updateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(Long orderItemId) {
		this.orderItemId = orderItemId;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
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

	public Integer getProductCount() {
		return productCount;
	}

	public void setProductCount(Integer productCount) {
		this.productCount = productCount;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public Double getWrongPrice() {
		return wrongPrice;
	}

	public void setWrongPrice(Double wrongPrice) {
		this.wrongPrice = wrongPrice;
	}

	public Double getRightPrice() {
		return rightPrice;
	}

	public void setRightPrice(Double rightPrice) {
		this.rightPrice = rightPrice;
	}

	public Double getReturnMoney() {
		return returnMoney;
	}

	public void setReturnMoney(Double returnMoney) {
		this.returnMoney = returnMoney;
	}

	public Long getOperationId() {
		return operationId;
	}

	public void setOperationId(Long operationId) {
		this.operationId = operationId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
}
