/*
 * Names one item of an order by orderId and itemId, the operation to apply to it and a photo URL;
 * nothing here requires photoUrl for either operation or checks that itemId belongs to orderId.
 */
package com.fennetor.protocol;

/**
 * Picks up or finishes one destination of a daisong order.
 */
public class CsUpdateDaiSongOrderItemRequest {
	/**
	 * ordinal() gives Pickup 0 and Done 1.
	 */
	public static enum Operation {
		Pickup,
		Done,
	}

	private Long orderId;
	private Long itemId;
	private Operation operation;
	private String photoUrl;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
}
