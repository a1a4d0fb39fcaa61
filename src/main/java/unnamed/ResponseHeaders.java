/*
 * Holds the standard response headers as typed fields next to the free-form entries from
 * HeaderMap, and flattens both into one list of name-value pairs. Setters store values as given,
 * and toHeaderList reads them at call time.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ResponseHeaders extends HeaderMap {

  /**
   * Each field stays null until set, and a null field is left out of toHeaderList.
   */
  private String cacheControl = null;
  private String contentDisposition = null;
  private String contentEncoding = null;
  private String contentLanguage = null;
  private String contentType = null;
  private String contentMd5 = null;
  private String eTag = null;

  /**
   * Date-valued headers are kept as Date and turned into HTTP date text only in toHeaderList.
   */
  private Date expires = null;
  private Date lastModified = null;
  private String server = null;
  private Date date = null;

  public List<BasicNameValuePair> toHeaderList() {
    List<BasicNameValuePair> result = new ArrayList<BasicNameValuePair>();
    // Free-form headers come first, with lower-cased names; a typed field with the same name is
    // added again afterwards, not merged.
    for (Pair<String, String> pair : this.toPairList()) {
      result.add(new BasicNameValuePair(pair.first, pair.second));
    }

    // Typed headers follow in a fixed order, each only when non-null.
    if (cacheControl != null)
      result.add(new BasicNameValuePair("Cache-control", cacheControl));

    if (contentDisposition != null)
      result.add(new BasicNameValuePair("Content-Disposition", contentDisposition));

    if (contentEncoding != null)
      result.add(new BasicNameValuePair("Content-Encoding", contentEncoding));

    if (contentLanguage != null)
      result.add(new BasicNameValuePair("Content-Language", contentLanguage));

    if (contentType != null)
      result.add(new BasicNameValuePair("Content-Type", contentType));

    if (contentMd5 != null)
      result.add(new BasicNameValuePair("Content-MD5", contentMd5));

    // Dates go through OssUtils.formatHttpDate, so epoch second 1 becomes Thu, 01 Jan 1970
    // 00:00:01 GMT.
    if (date != null)
      result.add(new BasicNameValuePair("Date", OssUtils.formatHttpDate(date)));

    if (eTag != null)
      result.add(new BasicNameValuePair("ETag", eTag));

    if (expires != null)
      result.add(new BasicNameValuePair("Expires", OssUtils.formatHttpDate(expires)));

    if (lastModified != null)
      result.add(new BasicNameValuePair("Last-Modified", OssUtils.formatHttpDate(lastModified)));

    if (server != null)
      result.add(new BasicNameValuePair("Server", server));

    return result;
  }

  public void setCacheControl(String cacheControl) {
    this.cacheControl = cacheControl;
  }

  public void setContentDisposition(String contentDisposition) {
    this.contentDisposition = contentDisposition;
  }

  public void setContentEncoding(String contentEncoding) {
    this.contentEncoding = contentEncoding;
  }

  public void setContentLanguage(String contentLanguage) {
    this.contentLanguage = contentLanguage;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setETag(String eTag) {
    this.eTag = eTag;
  }

  public void setExpires(Date expires) {
    this.expires = expires;
  }

  public void setLastModified(Date lastModified) {
    this.lastModified = lastModified;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public void setServer(String server) {
    this.server = server;
  }
}
