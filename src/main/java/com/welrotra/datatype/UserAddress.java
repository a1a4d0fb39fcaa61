/*
 * Serializable bean holding one delivery address record: location text, coordinates, contact
 * details and the community it belongs to. Each field starts null and is set only through its
 * setter. The community appears both by name and by id, and this class does not check that the two
 * agree.
 */
package com.welrotra.datatype;

import java.io.Serializable;

/**
 * Serializable delivery address of a user, the domain form of CsUserAddress. navDistance is only
 * filled from a searched CsAddress.
 */
public class UserAddress implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * id is an Integer while userId and communityId are Longs, so these keys are not
   * interchangeable. equals between an Integer and a Long of the same value is false.
   */
  private Integer id = null;
  private Long userId = null;
  private String city = null;
  private String county = null;
  private String street = null;
  /**
   * The coordinates are two separate nullable Doubles, so a half-set pair is possible. Test both
   * before computing a distance.
   */
  private Double latitude = null;
  private Double longitude = null;
  private String tag = null;
  private String contactName = null;
  private String contactPhone = null;
  private String communityName = null;
  private Long communityId = null;
  private String doorNumber = null;
  /**
   * navDistance stays null unless a caller sets it, so check for null before unboxing. This class
   * fixes no unit for it.
   */
  private Double navDistance = null;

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

  public Double getNavDistance() {
    return navDistance;
  }
  public void setNavDistance(Double navDistance) {
    this.navDistance = navDistance;
  }
}
