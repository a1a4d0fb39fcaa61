/*
 * Pairs a store's Long id with its display name; both are plain fields, null until set, with no
 * checks.
 */
package com.fennetor.protocol.hema;

/**
 * A store where delivers queue.
 */
public class CsStore {
	private Long storeId;
	private String storeName;

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
