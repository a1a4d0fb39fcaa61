/*
 * Carries the data for a home screen: a paiduiSet value with its url and notice text, a notice
 * url, and lists of topics, channels and recommended merchants. Every field is independent and
 * boxed or an object type, so the reader has to handle null for each one.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsPaiduiHomeResponse extends AbstractActionResponse {

    /**
     * An Integer with no range set here; any value, or null, passes through the setter.
     */
    private Integer paiduiSet;

    private List<CsTopic> topics;

    private List<CsChannel> paiduiChannels;

    private List<CsMerchant> recommends;

    /**
     * noticeUrl is separate from paiduiSetUrl and the two are never compared or combined here.
     */
    private String noticeUrl;
    
    private String paiduiSetUrl;
    
    /**
     * Notice text tied to the paiduiSet value by its name only. The class does not enforce that
     * link.
     */
    private String paiduiSetNotice;

    public void setPaiduiSetNotice(String paiduiSetNotice) {
        this.paiduiSetNotice = paiduiSetNotice;
    }

    public String getPaiduiSetNotice() {
        return paiduiSetNotice;
    }

    public void setPaiduiSetUrl(String paiduiSetUrl) {
        this.paiduiSetUrl = paiduiSetUrl;
    }

    public String getPaiduiSetUrl() {
        return paiduiSetUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setPaiduiSet(Integer paiduiSet) {
        this.paiduiSet = paiduiSet;
    }

    public Integer getPaiduiSet() {
        return paiduiSet;
    }

    public List<CsTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<CsTopic> topics) {
        this.topics = topics;
    }

    public void setPaiduiChannels(List<CsChannel> paiduiChannels) {
        this.paiduiChannels = paiduiChannels;
    }

    public List<CsChannel> getPaiduiChannels() {
        return paiduiChannels;
    }

    public void setRecommends(List<CsMerchant> recommends) {
        this.recommends = recommends;
    }

    public List<CsMerchant> getRecommends() {
        return recommends;
    }

}
