/*
 * Serializable record of one deliverer's offer on an order: who offers (id, name, photo link,
 * quality code), the offered price, a note, a status and two timestamps. All fields start null and
 * are only read and written through the accessors; no method changes status or updateTime by
 * itself.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

/**
 * A price a deliverer offers for an order. status is TYPE_CANCEL once the offer is withdrawn.
 */
public class OrderOfferItem implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * The only status value this class names; comparing it with the Byte status unboxes the wrapper,
   * which throws NullPointerException if status was never set.
   */
  public static final byte TYPE_CANCEL = 2;//已放弃

  /**
   * The offer's own id is an Integer while the order and deliverer ids are Long, so they cannot be
   * passed to one another without conversion.
   */
  private Integer id = null;
  private Long orderId = null;
  private Long deliverId = null;
  private String deliverName = null;
  private String deliverPhotoUrl = null;
  /**
   * Quality is kept as a raw Byte code; its scale is not defined in this class.
   */
  private Byte deliverQuality = null;
  private Double price = null;
  private String info = null;
  private Byte status = null;
  private Long createTime = null;
  /**
   * Set separately from createTime; setStatus does not touch it, so withdrawing an offer leaves it
   * unchanged unless the caller sets it too.
   */
  private Long updateTime = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public Long getOrderId() {
    return orderId;
  }
  public void setOrderId(Long orderId) {
    this.orderId = orderId;
  }

  public Long getDeliverId() {
    return deliverId;
  }
  public void setDeliverId(Long deliverId) {
    this.deliverId = deliverId;
  }

  public String getDeliverName() {
    return deliverName;
  }
  public void setDeliverName(String deliverName) {
    this.deliverName = deliverName;
  }

  public String getDeliverPhotoUrl() {
    return deliverPhotoUrl;
  }
  public void setDeliverPhotoUrl(String deliverPhotoUrl) {
    this.deliverPhotoUrl = deliverPhotoUrl;
  }

  public Byte getDeliverQuality() {
    return deliverQuality;
  }
  public void setDeliverQuality(Byte deliverQuality) {
    this.deliverQuality = deliverQuality;
  }

  public Double getPrice() {
    return price;
  }
  public void setPrice(Double price) {
    this.price = price;
  }

  public String getInfo() {
    return info;
  }
  public void setInfo(String info) {
    this.info = info;
  }

  public Byte getStatus() {
    return status;
  }
  public void setStatus(Byte status) {
    this.status = status;
  }

  public Long getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public Long getUpdateTime() {
    return updateTime;
  }
  public void setUpdateTime(Long updateTime) {
    this.updateTime = updateTime;
  }
}
