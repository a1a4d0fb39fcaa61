/*
 * Content for a share action: title, text, share link and image links, plus three Boolean flags
 * that pick the share form. The string fields start null. A new object reads false, true and false
 * for isImageShare, isOnlyWxShare and isWxAppShare until a setter changes them.
 */
package com.fennetor.protocol;

public class CsShareEntity {
	
	private String wxTitle = null;
	private String wxContent = null;
	private String wxShareUrl = null;
	private String wxImageUrl = null;
    private String wxThumbImageUrl = null;
	/**
	 * Flags are boxed Boolean. A setter may store null over the default, and unboxing a null flag
	 * in a condition throws NullPointerException.
	 */
	private Boolean isImageShare = false;
	private Boolean isOnlyWxShare = true;
	private Boolean isWxAppShare = false;

	/**
	 * The parameter is named wxAppShare but is stored into isWxAppShare; no this prefix is needed
	 * because the names differ.
	 */
	public void setIsWxAppShare(Boolean wxAppShare) {
		isWxAppShare = wxAppShare;
	}

	public Boolean getIsWxAppShare() {
		return isWxAppShare;
	}

    public void setWxThumbImageUrl(String wxThumbImageUrl) {
        this.wxThumbImageUrl = wxThumbImageUrl;
    }

    public String getWxThumbImageUrl() {
        return wxThumbImageUrl;
    }

    public void setIsImageShare(Boolean isImageShare) {
		this.isImageShare = isImageShare;
	}

	public Boolean getIsImageShare() {
		return isImageShare;
	}

	public String getWxTitle() {
		return wxTitle;
	}
	
	public void setWxTitle(String wxTitle) {
		this.wxTitle = wxTitle;
	}
	
	public String getWxContent() {
		return wxContent;
	}
	
	public void setWxContent(String wxContent) {
		this.wxContent = wxContent;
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

	public Boolean getIsOnlyWxShare() {
		return isOnlyWxShare;
	}

	public void setIsOnlyWxShare(Boolean isOnlyWxShare) {
		this.isOnlyWxShare = isOnlyWxShare;
	}

	
}
