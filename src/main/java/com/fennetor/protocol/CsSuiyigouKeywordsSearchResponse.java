/*
 * Carries the result of a keyword search on top of AbstractActionResponse: a list of
 * CsSuiyigouKeyword entries, a list of CsSuiyigouMerchantKeyword entries and one link string, each
 * read or assigned directly.
 */
package com.fennetor.protocol;

import java.util.List;

public class CsSuiyigouKeywordsSearchResponse extends AbstractActionResponse {
	
	/**
	 * Both lists are stored by reference without copying, and each stays null until its setter is
	 * called.
	 */
	private List<CsSuiyigouKeyword> keywords;
	private String linkUrl;
	private List<CsSuiyigouMerchantKeyword> merchants;
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setKeywords(List<CsSuiyigouKeyword> keywords) {
		this.keywords = keywords;
	}

	public List<CsSuiyigouKeyword> getKeywords() {
		return keywords;
	}

	public List<CsSuiyigouMerchantKeyword> getMerchants() {
		return merchants;
	}

	public void setMerchants(List<CsSuiyigouMerchantKeyword> merchants) {
		this.merchants = merchants;
	}

}
