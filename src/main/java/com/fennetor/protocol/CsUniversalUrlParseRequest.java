/*
 * Carries a short URL and an account id; both start null, and the setters store them unchanged.
 */
package com.fennetor.protocol;

public class CsUniversalUrlParseRequest {
	private String shortUrl = null;
	private Integer accountId = null;

	public void setAccountId(Integer accountId) {
		this.accountId = accountId;
	}

	public Integer getAccountId() {
		return accountId;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}

	public String getShortUrl() {
		return shortUrl;
	}
}
