/*
 * Request carrying five String fields, each with a plain getter and setter. Each starts null and
 * is stored exactly as given; nothing here trims, checks format or requires a value, so any
 * validation falls to the code that reads the request.
 */
package com.fennetor.protocol;

public class CsMerchantCooperativeRequest {
	private String merchantName = null;
	private String storekeeperName = null;
	private String contactPhone = null;
	private String merchantCity = null;
	private String merchantAddress = null;
	
	public String getMerchantName() {
		return merchantName;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public String getStorekeeperName() {
		return storekeeperName;
	}
	public void setStorekeeperName(String storekeeperName) {
		this.storekeeperName = storekeeperName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public void setMerchantCity(String merchantCity) {
		this.merchantCity = merchantCity;
	}
	public String getMerchantCity() {
		return this.merchantCity;
	}
	
	public String getMerchantAddress() {
		return merchantAddress;
	}
	public void setMerchantAddress(String merchantAddress) {
		this.merchantAddress = merchantAddress;
	}
}
