/*
 * Holds one saved address of a user: the owning user, the place from city down to door number,
 * coordinates, a tag, a contact and the community. It is a plain bean with no checks, and boxed
 * types let null stand for a value that was not given.
 */
package com.fennetor.protocol;

/**
 * Saved address of a user; UserDataConverter copies it to and from UserAddress.
 */
public class CsUserAddress {
	/**
	 * The address id is an Integer while userId and communityId are Longs, so code that maps
	 * between them must convert.
	 */
	private Integer id;
	private Long userId;
	private String city;
	private String county;
	private String street;
	/**
	 * Latitude and longitude are boxed Doubles, null when absent; nothing here checks their
	 * ranges.
	 */
	private Double latitude;
	private Double longitude;
	private String tag;
	private String contactName;
	private String contactPhone;
	/**
	 * The community name and id are independent fields; setting one never fills or clears the
	 * other.
	 */
	private String communityName;
	private Long communityId;
	private String doorNumber;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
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

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public String getDoorNumber() {
		return doorNumber;
	}

	public void setDoorNumber(String doorNumber) {
		this.doorNumber = doorNumber;
	}
}
