/*
 * Plain serializable holder for one banner. Every field is optional and null until set.
 */
package com.welrotra.datatype;

import java.io.Serializable;

/**
 * One banner of a channel or an order: description, two image URLs and the link it opens.
 */
public class Banner implements Serializable {
  /**
   * Banners are serialized inside a Channel's list. A fixed UID lets data written earlier still
   * load after compatible field changes.
   */
  private static final long serialVersionUID = 1L;

  private String description = null;
  private String imageUrl = null;
  private String imageUrl2 = null;
  private String linkUrl = null;

  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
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
}
