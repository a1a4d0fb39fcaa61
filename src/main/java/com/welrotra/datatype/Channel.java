/*
 * Plain holder for a channel's fields. Every field is boxed and starts null, so a missing value
 * from the data source stays null rather than becoming 0.
 */
package com.welrotra.datatype;

import java.io.Serializable;
import java.util.List;

/**
 * One home-menu channel with its icon, link, tags and optional banners. Channels are written to
 * a file with ObjectOutputStream (StorageManager.saveChannels), so they and their banners stay
 * Serializable.
 */
public class Channel implements Serializable {
  /**
   * Saved channels must deserialize after edits: with the UID fixed at 1, adding or removing
   * fields still reads, but changing a field's type, such as priority from Integer, makes reading
   * fail.
   */
  private static final long serialVersionUID = 1L;

  private Integer id = null;
  private String tag = null;
  private String displayTag = null;
  private String imageUrl = null;
  private String linkUrl = null;
  private Integer priority = null;
  private Byte type = null;
  private String subTags = null;
  private String textColor = null;
  /**
   * Null when the channel has no banners. Banner must stay Serializable, or writing a channel that
   * holds banners throws NotSerializableException.
   */
  private List<Banner> banners = null;

  public Integer getId() {
    return id;
  }
  public void setId(Integer id) {
    this.id = id;
  }

  public String getTag() {
    return tag;
  }
  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getDisplayTag() {
    return displayTag;
  }
  public void setDisplayTag(String displayTag) {
    this.displayTag = displayTag;
  }

  public String getImageUrl() {
    return imageUrl;
  }
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getLinkUrl() {
    return linkUrl;
  }
  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public Integer getPriority() {
    return priority;
  }
  public void setPriority(Integer priority) {
    this.priority = priority;
  }

  public Byte getType() {
    return type;
  }
  public void setType(Byte type) {
    this.type = type;
  }

  public String getSubTags() {
    return subTags;
  }
  public void setSubTags(String subTags) {
    this.subTags = subTags;
  }

  public String getTextColor() {
    return textColor;
  }
  public void setTextColor(String textColor) {
    this.textColor = textColor;
  }

  public List<Banner> getBanners() {
    return banners;
  }
  public void setBanners(List<Banner> banners) {
    this.banners = banners;
  }
}
