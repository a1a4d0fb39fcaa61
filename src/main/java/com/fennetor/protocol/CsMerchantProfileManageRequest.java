/*
 * Request choosing, through its CsSubAction, whether to get or update a merchant profile; it also
 * carries a merchantId, a CsMerchantProfile and a loginType byte. All four fields start null, so a
 * request built without setSubAction names neither Get nor Update.
 */
package com.fennetor.protocol;

public class CsMerchantProfileManageRequest {
	public enum CsSubAction {
		Get,
		Update
	}
	
	/*
	 * 获取账户资料还是更新账户资料
	 */
	private CsSubAction subAction = null;	
	public CsSubAction getSubAction() {
		return subAction;
	}
	public void setSubAction(CsSubAction subAction) {
		this.subAction = subAction;
	}
	
	private Long merchantId = null;
	public Long getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}
	
	private CsMerchantProfile merchantProfile = null;
	public CsMerchantProfile getMerchantProfile() {
		return merchantProfile;
	}
	public void setMerchantProfile(CsMerchantProfile merchantProfile) {
		this.merchantProfile = merchantProfile;
	}
	
	private Byte loginType = null;
	public Byte getLoginType() {
		return loginType;
	}
	public void setLoginType(Byte loginType) {
		this.loginType = loginType;
	}
	
	
	
}
