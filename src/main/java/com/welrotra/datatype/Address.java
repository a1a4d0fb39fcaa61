/*
 * Holds one address as optional parts from province down to street, plus coordinates. Each field
 * starts null and stays null until set, so readers must handle missing parts.
 */
package com.welrotra.datatype;

import java.io.Serializable;

/**
 * Serializable postal address of a community. The accessors for longitude are spelled
 * getLongtitude/setLongtitude; the converters map them to the protocol's longitude.
 */
public class Address implements Serializable {
  /**
   * A fixed UID keeps earlier serialized addresses readable after compatible changes such as added
   * fields; changing a field's type breaks reading them.
   */
  private static final long serialVersionUID = 1L;

  private String province = null;
  private String city = null;
  private String county = null;
  private String subArea = null;
  private String street = null;
  /**
   * Boxed so an unknown coordinate is null rather than 0.0, which is a real position.
   */
  private Double latitude = null;
  private Double longtitude = null;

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

  public Double getLongtitude() {
    return longtitude;
  }
  public void setLongtitude(Double longtitude) {
    this.longtitude = longtitude;
  }
}
