/*
 * Describes one hot search entry: the keyword text, a link URL and a color for the keyword, all
 * plain strings that may be null.
 */
package com.fennetor.protocol;

public class CsHotSearchWord {
	private String keyword;
	private String linkUrl;
    private String keywordColor;
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

    public String getKeywordColor() {
        return keywordColor;
    }

    public void setKeywordColor(String keywordColor) {
        this.keywordColor = keywordColor;
    }
}
