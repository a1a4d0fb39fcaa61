/*
 * Request that asks to switch a deliverer's monthly withdrawal status, identified by deliverId.
 */
package com.fennetor.protocol;

public class CsMonthWithdrawStatusChangeRequest {
    /**
     * actionType is meant to hold one of these two values, 1 to open or -1 to close. The setter
     * accepts any Byte, including null.
     */
    public final static byte ACTION_TYPE_OPEN = 1;
    public final static byte ACTION_TYPE_CLOSE = -1;
    private Integer deliverId;
    private Byte actionType;
    
    public Integer getDeliverId() {
        return deliverId;
    }
    public void setDeliverId(Integer deliverId) {
        this.deliverId = deliverId;
    }
    public Byte getActionType() {
        return actionType;
    }
    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }
}
