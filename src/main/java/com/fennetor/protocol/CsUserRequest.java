/*
 * Carries one user request, where the CsSubAction value picks the operation: registering, editing
 * or logging in for users, merchants or deliverers, a verification-code login, or a logout. The
 * other fields are optional inputs that the chosen action may need: user, deliverer or merchant
 * records, an address, a verification or invitation code, an account phone, and the client's
 * version, device, firmware and platform. Nothing in this class checks which fields go with which
 * sub-action. Every field starts null, and the accessors pass values through unchanged.
 */
package com.fennetor.protocol;

public class CsUserRequest {
	/**
	 * Twelve operations; subAction starts null, which matches none of them, and a switch on a null
	 * subAction would throw NullPointerException.
	 */
	public enum CsSubAction {
		Register, EditUser, MerchantRegister, MerchantEdit,MerchantLogin,DeliverRegister,DeliverLogin,DeliverEdit,VerificationCodeLogin,Logout, UnbindWeixin,WeixinLogin
	}
	private CsSubAction subAction;
	private CsUser user;
	private String version;
	private String device;
	private String firmware;
	private String verificationCode;
	private CsDeliverUser deliverUser;
	/**
	 * A Byte code for the client platform; this class defines no constants for it and accepts any
	 * value or null.
	 */
	private Byte platform;
	private String invitedCode;
	private String accountPhone;
	private CsUserAddress userAddress;
	private CsMerchant merchant;

	public CsSubAction getSubAction() {
		return subAction;
	}

	public void setSubAction(CsSubAction subAction) {
		this.subAction = subAction;
	}

	public CsUser getUser() {
		return user;
	}

	public void setUser(CsUser user) {
		this.user = user;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public Byte getPlatform() {
		return platform;
	}

	public void setPlatform(Byte platform) {
		this.platform = platform;
	}

	public CsDeliverUser getDeliverUser() {
		return deliverUser;
	}

	public void setDeliverUser(CsDeliverUser deliverUser) {
		this.deliverUser = deliverUser;
	}

	public String getInvitedCode() {
		return invitedCode;
	}

	public void setInvitedCode(String invitedCode) {
		this.invitedCode = invitedCode;
	}
	
	public String getAccountPhone() {
		return accountPhone;
	}

	public void setAccountPhone(String accountPhone) {
		this.accountPhone = accountPhone;
	}

	public CsUserAddress getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(CsUserAddress userAddress) {
		this.userAddress = userAddress;
	}
	
	public CsMerchant getMerchant() {
		return merchant;
	}

	public void setMerchant(CsMerchant merchant) {
		this.merchant = merchant;
	}
}
