/*
 * Serializable holder for one displayed step of an order's history, kept entirely as text,
 * including the time, an image name, a link, a button label and a text color. Every field starts
 * null, and no method parses or checks any of them.
 */
package com.welrotra.datatype.commerce;

import java.io.Serializable;

/**
 * One step of an order's status history, with an optional button.
 */
public class OrderStatus implements Serializable {
  private static final long serialVersionUID = 1L;

  private String title = null;
  /**
   * Stored as display text, not as a number, so it cannot be sorted or compared as a time without
   * parsing.
   */
  private String time = null;
  private String description = null;
  private String imageName = null;
  /**
   * Together with buttonText this describes the optional button; a null linkUrl or buttonText is
   * simply left unset here.
   */
  private String linkUrl = null;
  private String buttonText = null;
  /**
   * Kept as a string; this class does not parse or validate the color.
   */
  private String textColor = null;

  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }

  public String getTime() {
    return time;
  }
  public void setTime(String time) {
    this.time = time;
  }

  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }

  public String getImageName() {
    return imageName;
  }
  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public String getLinkUrl() {
    return linkUrl;
  }
  public void setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  public String getButtonText() {
    return buttonText;
  }
  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public String getTextColor() {
    return textColor;
  }
  public void setTextColor(String textColor) {
    this.textColor = textColor;
  }
}
