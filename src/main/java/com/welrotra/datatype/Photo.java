package com.welrotra.datatype;

import java.io.Serializable;

/**
 * An uploaded image: the URL of the large picture and of its thumbnail.
 */
public class Photo implements Serializable {
  /**
   * A fixed version lets previously serialized photos deserialize after compatible class changes.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The two URLs are set independently, so either may be null while the other is set.
   */
  private String largeUrl = null;
  private String smallUrl = null;

  public String getLargeUrl() {
    return largeUrl;
  }
  public void setLargeUrl(String largeUrl) {
    this.largeUrl = largeUrl;
  }

  public String getSmallUrl() {
    return smallUrl;
  }
  public void setSmallUrl(String smallUrl) {
    this.smallUrl = smallUrl;
  }
}
