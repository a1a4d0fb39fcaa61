/*
 * Carries a residential community's descriptive data, keyed by a Long id, as a serializable value
 * object with plain getters and setters and no validation. Every descriptive field is a String,
 * even ones such as totalArea or totalHouse, so no parsing or unit checking happens here. equals
 * compares ids only, and toString renders a subset of the fields for display or logging.
 */
package com.welrotra.datatype;

import java.io.Serializable;

public class Community implements Serializable {
  /**
   * Fixed serialVersionUID: changing it makes streams written with this value fail to deserialize
   * into this class.
   */
  private static final long serialVersionUID = 2030514518821396722L;

  private Long id = null;
  private String name = null;
  /**
   * Serializing a Community whose address is non-null throws NotSerializableException unless the
   * Address instance is itself Serializable.
   */
  private Address address = null;
  private String propertyManager = null;
  private String carport = null;
  private String volumnFraction = null;
  private String totalArea = null;
  private String totalHouse = null;
  private String facilities = null;
  private String transportation = null;
  private String imageUrl = null;
  private String sourceUrl = null;
  private String description = null;

  public String toString() {
    // Omits id and the propertyManager, carport, volumnFraction, totalArea, totalHouse and
    // sourceUrl fields, and null fields print as the text null. For example, name "A" with no
    // address gives name:A,address:[null],..., and a set address is shown by its own toString
    // inside the brackets.
    return "name:" + name + ",address:[" + address + "],facilities:" + facilities + ",transportation:" + transportation + ",imageUrl:" + imageUrl + ",description:" + description;
  }

  public Address getAddress() {
    return address;
  }
  /**
   * Equality rests on id alone; an instance always equals itself, but a null id never equals any
   * other instance. A non-Community object or null is never equal. hashCode is not overridden, so
   * instances should not be used as hash keys on
   * the basis of this equality.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Community)) {
      return false;
    }
    Community com = (Community)obj;
    // Long.equals compares values, unlike ==, which compares boxes and would fail for equal ids
    // outside the small-value cache, such as two separately boxed 1000L.
    return id != null && id.equals(com.id);
  }

  public void setAddress(Address address) {
    this.address = address;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPropertyManager() {
    return propertyManager;
  }

  public void setPropertyManager(String propertyManager) {
    this.propertyManager = propertyManager;
  }

  public String getCarport() {
    return carport;
  }

  public void setCarport(String carport) {
    this.carport = carport;
  }

  public String getVolumnFraction() {
    return volumnFraction;
  }

  public void setVolumnFraction(String volumnFraction) {
    this.volumnFraction = volumnFraction;
  }

  public String getTotalArea() {
    return totalArea;
  }

  public void setTotalArea(String totalArea) {
    this.totalArea = totalArea;
  }

  public String getTotalHouse() {
    return totalHouse;
  }

  public void setTotalHouse(String totalHouse) {
    this.totalHouse = totalHouse;
  }

  public String getFacilities() {
    return facilities;
  }

  public void setFacilities(String facilities) {
    this.facilities = facilities;
  }

  public String getTransportation() {
    return transportation;
  }

  public void setTransportation(String transportation) {
    this.transportation = transportation;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getSourceUrl() {
    return sourceUrl;
  }

  public void setSourceUrl(String sourceUrl) {
    this.sourceUrl = sourceUrl;
  }

  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }
}
