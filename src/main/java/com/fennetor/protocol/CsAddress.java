/*
 * Flat bean of eleven fields, all boxed numbers or Strings, so each stays null until its setter
 * runs. Setters store values as given with no checks, and nothing here ties the text fields to the
 * coordinates.
 */
package com.fennetor.protocol;

/**
 * Address as the server sends it (search, geocoder, community). CommunityDataConverter and
 * UserDataConverter copy it to Address and UserAddress.
 */
public class CsAddress {
	private String province;
	private String city;
	private String county;
	private String subArea;
	private String street;
	/**
	 * Latitude and longitude are separate Doubles, so a reader building a point must null-check
	 * both before unboxing.
	 */
	private Double latitude;
	/**
	 * address and addressTip are independent strings, and neither is derived from the parts above.
	 */
	private String address;
	private String addressTip;
	private String communityName;
	private Double longitude;
	/**
	 * navDistance is another nullable Double that is only stored, never computed, by this class.
	 */
	private Double navDistance;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getSubArea() {
		return subArea;
	}

	public void setSubArea(String subArea) {
		this.subArea = subArea;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressTip() {
		return addressTip;
	}

	public void setAddressTip(String addressTip) {
		this.addressTip = addressTip;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getNavDistance() {
		return navDistance;
	}

	public void setNavDistance(Double navDistance) {
		this.navDistance = navDistance;
	}
}
