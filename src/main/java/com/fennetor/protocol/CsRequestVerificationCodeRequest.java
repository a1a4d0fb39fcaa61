package com.fennetor.protocol;

/**
 * Request CsMessage for CsRequestVerificationCodeRequest action.
 *
 */

public class CsRequestVerificationCodeRequest {
	
	/**
	 * VerifyType used to indicate what kind of verification code is requested.
	 */
	public static enum VerifyType {
		/**
		 * Withdraw is the only verification type, so every code request is for a withdrawal.
		 */
		Withdraw
	}
	
	/**
	 * VerifyWay used to indicate how the verification code can be delivered to the requester
	 */
	public static enum VerifyWay {
		/**
		 * Channel the code is sent by; SMS and Voice are the only ones.
		 */
		SMS,
		Voice
	}
	
	/**
	 * App is used to indicate the app for which verification code is requested
	 */
	public static enum App {
	    /**
	     * The client app the code is for; one of the three listed apps.
	     */
	    Customer,
        Deliver,
        Merchant
	}

	/**
	 * phone number of the person to receive the SMS 
	 */
	private String phoneNumber;
	
	/**
	 * verification type
	 */
	private VerifyType type;
	
	/**
	 * merchant id 
	 */
	private Long merchantId;
	
	/**
	 * the app for which verification code is used. 
	 */
	private App app;
	
	/**
	 * verification way used to indicate SMS or Voice etc.
	 */
	private VerifyWay verifyWay;
	
	
	/**
	 * Merchant id for the code request; the merchant app uses it, and other apps may leave it
	 * null.
	 */
	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Long getMerchantId() {
		return merchantId;
	}
	
	public void setType(VerifyType type) {
		this.type = type;
	}

	public VerifyType getType() {
		return type;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public VerifyWay getVerifyWay() {
		return verifyWay;
	}

	public void setVerifyWay(VerifyWay verifyWay) {
		this.verifyWay = verifyWay;
	}

	public App getApp() {
		return app;
	}

	public void setApp(App app) {
		this.app = app;
	}

	
}
