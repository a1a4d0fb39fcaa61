/*
 * Holds a geographic point for one order: the latitdue and longitude as boxed Doubles plus the
 * orderId, all null until set, with no range checks on the coordinates.
 */
package com.welrotra.datatype;

public class OrderLocation {
  private Double latitdue;
  private Double longitude;
  private Long orderId;
  public void setLatitdue(Double latitdue) {
    this.latitdue = latitdue;
  }
  public Double getLatitdue() {
    return latitdue;
  }
  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }
  public Double getLongitude() {
    return longitude;
  }
  public Long getOrderId() {
    return orderId;
  }
  public void setOrderId(Long orderId) {
    this.orderId = orderId;
  }
}
