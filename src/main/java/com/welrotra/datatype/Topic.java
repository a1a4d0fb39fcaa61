/*
 * Serializable bean carrying one topic record. Its seven fields start null, and each getter
 * returns exactly what the matching setter stored, without any validation of the colour text or
 * the URLs.
 */
package com.welrotra.datatype;

import java.io.Serializable;

/**
 * One topic of the home page: title, sub title, colour, two images and the link it opens.
 */
public class Topic implements Serializable {
  private static final long serialVersionUID = 1L;

  private String title = null;
  private String subTitle = null;
  private String color = null;
  private String imageUrl = null;
  private String imageUrl2 = null;
  private String linkUrl = null;
  /**
   * showType is a Byte code whose values are not defined here. Compare it through byteValue()
   * after a null check, because equals with an int literal compares against an Integer and is
   * false.
   */
  private Byte showType = null;

  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubTitle() {
    return subTitle;
  }
  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public String getColor() {
    return color;
  }
  public void setColor(String color) {
    this.color = color;
  }

  public String getImageUrl() {
    return imageUrl;
  }
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getImageUrl2() {
    return imageUrl2;
  }
  public void setImageUrl2(String imageUrl2) {
    this.imageUrl2 = imageUrl2;
  }

  public String getLinkUrl() {
    return linkUrl;
  }
  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public Byte getShowType() {
    return showType;
  }
  public void setShowType(Byte showType) {
    this.showType = showType;
  }
}
