/*
 * Extends AbstractActionResponse with share data: three independent CsShareEntity slots, three
 * share-tip strings and an upload-photo tip, each null until its setter runs. Three int error
 * codes are declared as constants; nothing in the class stores or checks a code.
 */
package com.fennetor.protocol;

public class CsBaskOrderResponse extends AbstractActionResponse{
	
	/**
	 * The codes are final int constants 1001, 1002 and 1003, distinct from one another; a new code
	 * needs a value not already used here.
	 */
	public static final int ERROR_USER_INFO_INCOMPLATE = 1001;
	public static final int ERROR_USER_NO_LOGIN = 1002;
	public static final int ERROR_USER_NO_ASSOCIATION = 1003;

	private CsShareEntity shareEntity;
	private String shareTipMessage;
	private String shareTipLeftText;
	private String shareTipRightText;
	private String uploadPhotoTipMessage;

	private CsShareEntity weiboShareEntity;
	private CsShareEntity qqShareEntity;
	
	public void setShareEntity(CsShareEntity shareEntity) {
		this.shareEntity = shareEntity;
	}

	public CsShareEntity getShareEntity() {
		return shareEntity;
	}

	public String getShareTipMessage() {
		return shareTipMessage;
	}

	public void setShareTipMessage(String shareTipMessage) {
		this.shareTipMessage = shareTipMessage;
	}

	public String getShareTipLeftText() {
		return shareTipLeftText;
	}

	public void setShareTipLeftText(String shareTipLeftText) {
		this.shareTipLeftText = shareTipLeftText;
	}

	public String getShareTipRightText() {
		return shareTipRightText;
	}

	public void setShareTipRightText(String shareTipRightText) {
		this.shareTipRightText = shareTipRightText;
	}

	public String getUploadPhotoTipMessage() {
		return uploadPhotoTipMessage;
	}

	public void setUploadPhotoTipMessage(String uploadPhotoTipMessage) {
		this.uploadPhotoTipMessage = uploadPhotoTipMessage;
	}

	public CsShareEntity getQqShareEntity() {
		return qqShareEntity;
	}

	public void setQqShareEntity(CsShareEntity qqShareEntity) {
		this.qqShareEntity = qqShareEntity;
	}

	public CsShareEntity getWeiboShareEntity() {
		return weiboShareEntity;
	}

	public void setWeiboShareEntity(CsShareEntity weiboShareEntity) {
		this.weiboShareEntity = weiboShareEntity;
	}
}
