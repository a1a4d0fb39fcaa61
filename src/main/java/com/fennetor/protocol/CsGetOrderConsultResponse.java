/*
 * Holds a page of CsOrderConsult entries with a start index and a hasMore flag, plus a title, a
 * tip message and a list of quick reply strings, on top of AbstractActionResponse. Each field is
 * set by its own setter and stays null otherwise.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetOrderConsultResponse extends AbstractActionResponse {
    private String title;
    private String tipMessage;
    private List<CsOrderConsult> orderConsults;
    private Integer startIndex;
    private Boolean hasMore;
    /**
     * The list is stored and returned by reference, so a caller that changes it after
     * setQuickReplyMessages also changes what this response holds.
     */
    private List<String> quickReplyMessages;
    
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    public void setQuickReplyMessages(List<String> quickReplyMessages) {
        this.quickReplyMessages = quickReplyMessages;
    }
    public List<String> getQuickReplyMessages() {
        return quickReplyMessages;
    }
    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }
    public String getTipMessage() {
        return tipMessage;
    }
    public List<CsOrderConsult> getOrderConsults() {
        return orderConsults;
    }
    public void setOrderConsults(List<CsOrderConsult> orderConsults) {
        this.orderConsults = orderConsults;
    }
    public Integer getStartIndex() {
        return startIndex;
    }
    public void setStartIndex(Integer startIndex) {
        this.startIndex = startIndex;
    }
    public Boolean getHasMore() {
        return hasMore;
    }
    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
    

}
