/*
 * Carries one offer record as a plain mutable bean: every field is a boxed type, so an unset value
 * reads back as null rather than zero, and the class neither validates nor derives anything.
 */
package com.fennetor.protocol;

/**
 * A price offer a deliver made on an order; CommerceDataConverter copies it to and from
 * OrderOfferItem.
 */
public class CsOrderOfferItem {
	/**
	 * Plain byte values with no link in this class to any field and no check on use; setStatus
	 * accepts any Byte, including values other than these constants.
	 */
	public static final byte TYPE_INIT = 0;
	public static final byte TYPE_CANCEL = 2;//已放弃

	/**
	 * Getters hand back the stored wrapper as is, so unboxing an unset one, as in byte s =
	 * getStatus(), throws NullPointerException.
	 */
	private Integer id;
	private Long orderId;
	private Long deliverId;
	private String deliverName;
	private String deliverPhotoUrl;
	private Byte deliverQuality;
	/**
	 * price is a Double and carries no unit here; the class keeps whatever the setter received.
	 */
	private Double price;
	private String info;
	private Byte status;
	private Long createTime;
	private Long updateTime;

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

	public Long getDeliverId() {
		return deliverId;
	}

	public void setDeliverId(Long deliverId) {
		this.deliverId = deliverId;
	}

	public String getDeliverName() {
		return deliverName;
	}

	public void setDeliverName(String deliverName) {
		this.deliverName = deliverName;
	}

	public String getDeliverPhotoUrl() {
		return deliverPhotoUrl;
	}

	public void setDeliverPhotoUrl(String deliverPhotoUrl) {
		this.deliverPhotoUrl = deliverPhotoUrl;
	}

	public Byte getDeliverQuality() {
		return deliverQuality;
	}

	public void setDeliverQuality(Byte deliverQuality) {
		this.deliverQuality = deliverQuality;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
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
