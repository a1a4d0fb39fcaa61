package com.fennetor.protocol;

/**
 * The deliver agrees to or refuses the cancel the customer asked for; cancel_order holds one of
 * the two constants.
 */
public class CsCourierConfirmCancelRequest {
	/**
	 * Both constants are boxed Integers and cancel_order may be null, so compare with equals, e.g.
	 * COURIER_AGREE_CANCEL.equals(cancel_order).
	 */
	public static final Integer COURIER_AGREE_CANCEL = 1;
	public static final Integer COURIER_REFUSE_CANCEL = 0;

	private Long orderId;
	private Integer cancel_order;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Integer getCancel_order() {
		return cancel_order;
	}

	public void setCancel_order(Integer cancel_order) {
		this.cancel_order = cancel_order;
	}
}
