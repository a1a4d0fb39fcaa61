/*
 * type picks the app kind, and userId, deliverUserId or merchantId can carry the matching id, each
 * with its own width; nothing here checks that the id that is set matches type.
 */
package com.fennetor.protocol;

/**
 * Sent when the app starts; type says which app it is.
 */
public class CsStartupRequest {
	/**
	 * ordinal() gives Customer 0, Deliver 1, Merchant 2, so inserting a constant ahead of others
	 * shifts their ordinals.
	 */
	public static enum Type {
		Customer,
		Deliver,
		Merchant,
	}

	private Type type;
	private Long userId;
	private Integer deliverUserId;
	private Long merchantId;
	private String versionCode;

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getDeliverUserId() {
		return deliverUserId;
	}

	public void setDeliverUserId(Integer deliverUserId) {
		this.deliverUserId = deliverUserId;
	}

	public Long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
