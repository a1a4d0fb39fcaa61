/*
 * Request describing a status change for one record: a Long id, an Integer deliverId, and
 * fromStatus and toStatus values. Nothing here relates the two statuses to each other or checks
 * them.
 */
package com.fennetor.protocol;

public class CsDeliverDepositHandleRequest {

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Integer getDeliverId() {
    return deliverId;
  }

  public void setDeliverId(Integer deliverId) {
    this.deliverId = deliverId;
  }

  public Byte getToStatus() {
    return toStatus;
  }

  public void setToStatus(Byte toStatus) {
    this.toStatus = toStatus;
  }

  public Byte getFromStatus() {
    return fromStatus;
  }

  public void setFromStatus(Byte fromStatus) {
    this.fromStatus = fromStatus;
  }

  private Long id;
  private Integer deliverId;
  private Byte toStatus;
  /**
   * Both statuses are boxed Bytes, so each holds -128 to 127 or null when unset.
   */
  private Byte fromStatus;

}
