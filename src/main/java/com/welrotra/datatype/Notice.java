/*
 * Holds one notice's id, title, link, type byte and creation time, with each field stored as set.
 */
package com.welrotra.datatype;

import java.io.Serializable;
import java.util.Date;

/**
 * One notice of the notification center. createTime is shown as a date; lcreateTime holds the
 * same moment in milliseconds.
 */
public class Notice implements Serializable {
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  private String title = null;
  private Date createTime = null;
  /**
   * Nothing here derives lcreateTime from createTime or the reverse; a caller setting one should
   * set the other, e.g. setLcreateTime(date.getTime()), where new Date(0) gives 0L.
   */
  private Long lcreateTime = null;
  private String linkUrl = null;
  private Byte type = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Returns the stored Date itself, so changes made through it reach this notice but not
   * lcreateTime.
   */
  public Date getCreateTime() {
    return createTime;
  }
  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

  public Long getLcreateTime() {
    return lcreateTime;
  }
  public void setLcreateTime(Long lcreateTime) {
    this.lcreateTime = lcreateTime;
  }

  public String getLinkUrl() {
    return linkUrl;
  }
  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public Byte getType() {
    return type;
  }
  public void setType(Byte type) {
    this.type = type;
  }
}
