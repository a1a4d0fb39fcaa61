/*
 * Describes one clickable button: its text, link URL, tip, enabled flag and a Byte icon type, with
 * TYPE_ byte codes numbered 0 to 7 alongside.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

public class ActionButton implements Serializable {
  /**
   * The TYPE_ codes are static but not final, so they are not compile-time constants and cannot be
   * used as switch case labels.
   */
  public static byte TYPE_CHAT          = 0;
  public static byte TYPE_LOCATION      = 1;
  public static byte TYPE_INFO          = 2;
  public static byte TYPE_COMPLETE      = 3;
  public static byte TYPE_MONEY         = 4;
  public static byte TYPE_REPEAT_ORDER  = 5;
  public static byte TYPE_VIEW_PHOTO    = 6;
  public static byte TYPE_COMMENT       = 7;

  private String    text                = null;
  private String    linkUrl             = null;
  /**
   * Starts as true, so a button is enabled unless set false; the setter also accepts null.
   */
  private Boolean   enable              = true;
  private String    tip                 = null;
  private Byte      iconType            = null;

  public void setIconType(Byte iconType) {
    this.iconType = iconType;
  }

  public Byte getIconType() {
    return iconType;
  }

  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public String getLinkUrl() {
    return linkUrl;
  }
  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
  public void setEnable(Boolean enable) {
    this.enable = enable;
  }

  public Boolean getEnable() {
    return enable;
  }

  public String getTip() {
    return tip;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }
}
