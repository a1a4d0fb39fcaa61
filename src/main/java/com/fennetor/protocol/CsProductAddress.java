/*
 * Holds one reported purchase place as a mutable bean: the product name, a two-level address plus
 * city and county, the merchant's name and phone, a status byte and two counters. Fields are boxed
 * and start null; setters store values as given and the class neither validates nor computes any
 * of them.
 */
package com.fennetor.protocol;

/**
 * Where a product can be bought, as reported by delivers; CommerceDataConverter copies it to and
 * from ProductAddress.
 */
public class CsProductAddress {
	private Integer id;
	private Long orderId;
	/**
	 * deliverId is an Integer while orderId is a Long, so a deliver id must fit in -2147483648 to
	 * 2147483647 to be held here.
	 */
	private Integer deliverId;
	private String productName;
	private String address;
	private String detailAddress;
	private String city;
	private String county;
	/**
	 * status is a signed Byte with no meaning fixed here; any value from -128 to 127 is accepted.
	 */
	private Byte status;
	/**
	 * praiseCount and degradationCount are kept apart, not as one score; a net figure such as 12
	 * praises and 3 degradations giving 9 is not computed by this class.
	 */
	private Integer praiseCount;
	private Integer degradationCount;
	private Long createTime;
	private Long updateTime;
	private String merchantName;
	private String merchantPhoneNumber;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Integer getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Integer deliverId) {
		this.deliverId = deliverId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Integer getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(Integer praiseCount) {
		this.praiseCount = praiseCount;
	}

	public Integer getDegradationCount() {
		return degradationCount;
	}

	public void setDegradationCount(Integer degradationCount) {
		this.degradationCount = degradationCount;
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

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantPhoneNumber() {
		return merchantPhoneNumber;
	}

	public void setMerchantPhoneNumber(String merchantPhoneNumber) {
		this.merchantPhoneNumber = merchantPhoneNumber;
	}
}
