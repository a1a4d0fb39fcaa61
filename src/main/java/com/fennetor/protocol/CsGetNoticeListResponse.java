/*
 * Holds a page of CsNotice entries with a start index and a hasMore flag, plus an image URL, a
 * header tag, a header tag color and a link URL; each field is null until it is set.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsGetNoticeListResponse extends AbstractActionResponse {
    private List<CsNotice> notices;
    /**
     * The field is named StartIndex with a capital S, while its accessors are getStartIndex and
     * setStartIndex.
     */
    private Integer StartIndex;
    private Boolean hasMore;
    private String imageUrl;
    private String headerTag;
    private String linkUrl;
    private String headerTagColor;

    public void setHeaderTagColor(String headerTagColor) {
        this.headerTagColor = headerTagColor;
    }

    public String getHeaderTagColor() {
        return headerTagColor;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setHeaderTag(String headerTag) {
        this.headerTag = headerTag;
    }

    public String getHeaderTag() {
        return headerTag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getStartIndex() {
        return StartIndex;
    }
    public void setStartIndex(Integer startIndex) {
        // No this. prefix is needed because the parameter startIndex differs in case from the
        // field StartIndex, so the assignment still targets the field.
        StartIndex = startIndex;
    }
    public Boolean getHasMore() {
        return hasMore;
    }
    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
    public List<CsNotice> getNotices() {
        return notices;
    }
    public void setNotices(List<CsNotice> notices) {
        this.notices = notices;
    }
}
