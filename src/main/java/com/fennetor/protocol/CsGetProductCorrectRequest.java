package com.fennetor.protocol;

/**
 * Asks for one product correction, by its id or by the order item it belongs to; type tells
 * which.
 */
public class CsGetProductCorrectRequest {
	public static enum Type {
		ById,
		ByOrderItemId,
	}

	private Integer id;
	private Long orderItemId;
	/**
	 * type is null until set, and a switch on a null enum throws NullPointerException, so check it
	 * first.
	 */
	private Type type;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(Long orderItemId) {
		this.orderItemId = orderItemId;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
