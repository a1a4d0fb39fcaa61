package com.fennetor.protocol;

/**
 * An uploaded photo: the large and the small URL the server stores.
 */
public class CsPhoto {
	/**
	 * Two URLs for one photo; neither is derived from the other here.
	 */
	private String largeUrl;
	private String smallUrl;

	public String getLargeUrl() {
		return largeUrl;
	}

	public void setLargeUrl(String largeUrl) {
		this.largeUrl = largeUrl;
	}

	public String getSmallUrl() {
		return smallUrl;
	}

	public void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}
}
