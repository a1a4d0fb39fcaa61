/*
 * Request reporting a feedback action on one order. The action field carries one of the four
 * string constants declared here.
 */
package com.fennetor.protocol;

public class CsOrderStatusFeedbackRequest {
    /**
     * These constants are static but not final, so they can be reassigned at runtime. Compare an
     * incoming action to them by string value with equals.
     */
    public static String ACTION_DELIVER_PAY_REMINDER = "DeliverPayReminder";
    public static String ACTION_CANCEL_ORDER_FEEDBACK = "CancelOrderFeedback";
    public static String ACTION_PAY_ORDER_FEEDBACK = "PayOrderFeedback";
    public static String ACTION_DELIVER_CONFIRM_PAY_ORDER_FEEDBACK = "DeliverConfirmPayOrderFeedback";

    /**
     * Explicit null matches the default for object fields and changes nothing.
     */
    private Long orderId = null;
    private String action = null;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
