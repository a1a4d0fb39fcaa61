/*
 * Coupon bean of thirteen nullable fields: identity, owning account and merchant, type and status
 * codes, money amounts, three timestamps and a link. Setters store values as given, so nothing
 * here ties price to requiredPrice or the times to each other.
 */
package com.fennetor.protocol;

/**
 * Coupon of an account; CommerceDataConverter copies it to and from Coupon.
 */
public class CsCoupon {
	private Integer id;
	private Integer accountId;
	/**
	 * id and couponId are separate Integers, and neither is filled from the other.
	 */
	private Integer couponId;
	/**
	 * type and status are boxed Bytes holding codes whose meanings are not defined in this class.
	 */
	private Byte type;
	private String description;
	/**
	 * merchantId is a Long while accountId is an Integer.
	 */
	private Long merchantId;
	private Byte status;
	private Double price;
	private Double requiredPrice;
	/**
	 * All three times are Long values that this class stores without converting.
	 */
	private Long expireDate;
	private Long createTime;
	private Long useTime;
	private String linkUrl;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getCouponId() {
		return couponId;
	}

	public void setCouponId(Integer couponId) {
		this.couponId = couponId;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getRequiredPrice() {
		return requiredPrice;
	}

	public void setRequiredPrice(Double requiredPrice) {
		this.requiredPrice = requiredPrice;
	}

	public Long getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Long expireDate) {
		this.expireDate = expireDate;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getUseTime() {
		return useTime;
	}

	public void setUseTime(Long useTime) {
		this.useTime = useTime;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
