/*
 * Bundles an order, its offer item, a title, a tip message and a list of CsActionButton entries
 * into one AbstractActionResponse. All five fields start as null and are set independently;
 * nothing here ties the buttons or the texts to the order.
 */
package com.fennetor.protocol;

import java.util.ArrayList;

public class CsGetMyOrderStatusResponse extends AbstractActionResponse {
    /**
     * Typed as ArrayList rather than List, so setActionButtons accepts only ArrayList instances,
     * and changing this type changes the signatures of both accessors.
     */
    private ArrayList<CsActionButton> actionButtons;
    private String tipMessage;
    private CsOrder order;
    private String title;
    private CsOrderOfferItem orderOfferItem;
    
    public void setOrderOfferItem(CsOrderOfferItem orderOfferItem) {
        this.orderOfferItem = orderOfferItem;
    }
    public CsOrderOfferItem getOrderOfferItem() {
        return orderOfferItem;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    public String getTipMessage() {
        return tipMessage;
    }
    
    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }
    public ArrayList<CsActionButton> getActionButtons() {
        return actionButtons;
    }
    public void setActionButtons(ArrayList<CsActionButton> actionButtons) {
        this.actionButtons = actionButtons;
    }
    public void setOrder(CsOrder order) {
        this.order = order;
    }
    public CsOrder getOrder() {
        return order;
    }
}
