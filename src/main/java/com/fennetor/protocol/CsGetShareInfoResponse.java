/*
 * Carries share content: flat wx-prefixed strings, activity, cover image and sunCode URLs, and
 * four CsShareEntity objects, one per share target. The flat strings have package access and start
 * out explicitly null, so classes in the same package can read or set them without the accessors;
 * the entity fields and sunCodeUrl are private.
 */
package com.fennetor.protocol;

public class CsGetShareInfoResponse extends AbstractActionResponse {
	
	/**
	 * These seven strings have default package access, not private, so writes from other classes
	 * in com.fennetor.protocol skip the setters; the explicit null is the same as Java's default.
	 */
	String wxAppSecret = null;
	String wxTitle = null;
	String wxContent = null;
	String wxShareUrl = null;
	String wxImageUrl = null;
	String activityUrl = null;
    String coverImageUrl = null;

    /**
     * Each share target has its own CsShareEntity, kept apart from the flat wx strings above;
     * nothing in this class copies values from one form to the other.
     */
    private CsShareEntity wxCircleShareEntity;
    private CsShareEntity wxShareEntity;
    private CsShareEntity weiboShareEntity;
    private CsShareEntity qqShareEntity;
    
    private String sunCodeUrl;

	public void setSunCodeUrl(String sunCodeUrl) {
		this.sunCodeUrl = sunCodeUrl;
	}

	public String getSunCodeUrl() {
		return sunCodeUrl;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public void setWxCircleShareEntity(CsShareEntity wxCircleShareEntity) {
		this.wxCircleShareEntity = wxCircleShareEntity;
	}

	public CsShareEntity getWxCircleShareEntity() {
		return wxCircleShareEntity;
	}

	public void setWxShareEntity(CsShareEntity wxShareEntity) {
		this.wxShareEntity = wxShareEntity;
	}

	public CsShareEntity getWxShareEntity() {
		return wxShareEntity;
	}

	public CsShareEntity getWeiboShareEntity() {
		return weiboShareEntity;
	}

	public void setWeiboShareEntity(CsShareEntity weiboShareEntity) {
		this.weiboShareEntity = weiboShareEntity;
	}

	public CsShareEntity getQqShareEntity() {
		return qqShareEntity;
	}

	public void setQqShareEntity(CsShareEntity qqShareEntity) {
		this.qqShareEntity = qqShareEntity;
	}

	public String getWxAppSecret() {
		return wxAppSecret;
	}

	public void setWxAppSecret(String wxAppSecret) {
		this.wxAppSecret = wxAppSecret;
	}

	public String getWxContent() {
		return wxContent;
	}

	public void setWxContent(String wxContent) {
		this.wxContent = wxContent;
	}

	public String getWxTitle() {
		return wxTitle;
	}

	public void setWxTitle(String wxTitle) {
		this.wxTitle = wxTitle;
	}

	public String getWxShareUrl() {
		return wxShareUrl;
	}

	public void setWxShareUrl(String wxShareUrl) {
		this.wxShareUrl = wxShareUrl;
	}

	public String getWxImageUrl() {
		return wxImageUrl;
	}

	public void setWxImageUrl(String wxImageUrl) {
		this.wxImageUrl = wxImageUrl;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
}
