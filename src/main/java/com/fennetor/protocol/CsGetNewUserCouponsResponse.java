/*
 * Bundles an order, a list of CsActionButton entries, a tip message and a title string into an
 * AbstractActionResponse; each field is set on its own and starts as null.
 */
package com.fennetor.protocol;

import java.util.ArrayList;

public class CsGetNewUserCouponsResponse extends AbstractActionResponse {
    private ArrayList<CsActionButton> actionButtons;
    private String tipMessage;
    private CsOrder order;
    /**
     * The field and its accessors use the name tilte, so callers must use getTilte and setTilte
     * exactly as spelled.
     */
    private String tilte;
    
    public String getTilte() {
        return tilte;
    }
    public void setTilte(String tilte) {
        this.tilte = tilte;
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
